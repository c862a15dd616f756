/*
 * Handles requests that come back from WeChat through ShareSDK's handler activity. A "get message"
 * request brings this app's launch activity to the front, and a "show message" request that
 * carries an app-extend object shows its extInfo as a short toast.
 */
package com.fenrolor.guaguahuode.dh.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntent);
    }
 
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Any other message, a null one, or any other media type is ignored.
        if (msg != null && msg.mediaObject != null 
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
