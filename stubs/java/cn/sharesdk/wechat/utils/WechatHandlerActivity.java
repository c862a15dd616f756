/*
 * Stand-in for ShareSDK's WeChat callback activity (the app's wxapi.WXEntryActivity extends it).
 * There is no WeChat app: a request is an intent to that activity with EXTRA_REQUEST = REQ_GET
 * (WeChat asks the app for a message) or REQ_SHOW (WeChat asks it to show one), and optionally
 * EXTRA_TITLE, EXTRA_DESCRIPTION and EXTRA_EXT_INFO (an app-extend object's extInfo). onCreate
 * builds the WXMediaMessage, calls onGetMessageFromWXReq / onShowMessageFromWXReq, and finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_REQUEST = "cn.sharesdk.wechat.REQUEST";
	public static final String EXTRA_TITLE = "cn.sharesdk.wechat.TITLE";
	public static final String EXTRA_DESCRIPTION = "cn.sharesdk.wechat.DESCRIPTION";
	public static final String EXTRA_EXT_INFO = "cn.sharesdk.wechat.EXT_INFO";
	public static final String REQ_GET = "get";
	public static final String REQ_SHOW = "show";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
		WXMediaMessage msg = new WXMediaMessage(extInfo != null ? new WXAppExtendObject(extInfo) : null);
		msg.title = intent.getStringExtra(EXTRA_TITLE);
		msg.description = intent.getStringExtra(EXTRA_DESCRIPTION);
		String request = intent.getStringExtra(EXTRA_REQUEST);
		if (REQ_GET.equals(request))
			onGetMessageFromWXReq(msg);
		else if (REQ_SHOW.equals(request))
			onShowMessageFromWXReq(msg);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
