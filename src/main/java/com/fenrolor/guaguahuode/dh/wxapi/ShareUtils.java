/*
 * Builds and shows a one-key share panel, filling each field from the caller's values or from
 * fixed fallbacks, and attaches a local image that it writes once into the cache directory.
 * showShareMenu is the entry point. getShareImagePath is its helper and may return null, in which
 * case the panel gets no local image path.
 */
package com.fenrolor.guaguahuode.dh.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

import com.fenrolor.guaguahuode.dh.R;
import com.drasalin.imagedownloader.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareUtils {
	
	public static void showShareMenu(Context context , String titleString , String contentString , String advImgUrlString){
		// ShareSDK is initialised on every call, before OnekeyShare is built, so callers need no
		// separate setup step.
		ShareSDK.initSDK(context);
	    OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.Q, context.getResources().getString(R.string.b));
        String title = context.getResources().getString(R.string.ap);
        oks.setTitle(TextUtils.isEmpty(titleString)?title:titleString);
    	// titleUrl是标题的网络链接
        if (TextUtils.isEmpty(advImgUrlString)) {
        	oks.setTitleUrl("http://sharesdk.cn");
		}else {
			oks.setTitleUrl(advImgUrlString);
		}
        // text是分享文本
        oks.setText(TextUtils.isEmpty(contentString)?"我是分享文本":contentString);
        
        
        // imagePath是图片的本地路径
        oks.setImagePath(getShareImagePath(context));
        // url是分享的链接
        if (TextUtils.isEmpty(advImgUrlString)) {
        	oks.setUrl("http://sharesdk.cn");
		}else {
			oks.setUrl(advImgUrlString);
		}
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(context.getResources().getString(R.string.b));
        // siteUrl是分享此内容的网站地址
        if (TextUtils.isEmpty(advImgUrlString)) {
        	oks.setSiteUrl("http://sharesdk.cn");
		}else {
			oks.setSiteUrl(advImgUrlString);
		}
        // The share-button listener is left empty, so choosing a platform adds no extra handling
        // here.
        oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {
			@Override
			public void onClick(View view, List<Object> platforms) {
			}
		});
        // 启动分享GUI
        oks.show(context);
	}
	/**
	 * Returns the absolute path of a JPEG copy of drawable Q, kept under StorageUtils' cache
	 * directory with a fixed file name. Returns null when external storage is not mounted or
	 * writing throws an IOException.
	 */
	private static String getShareImagePath(Context context) {
		String storageState = Environment.getExternalStorageState();
		String shareImageName = "fangmm.jpg";
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(StorageUtils.getCacheDirectory(context), shareImageName);
			// An existing file is reused as it is, so the image is encoded only on the first call
			// for a given cache directory.
			if (file.exists()) {
				return file.getAbsolutePath();
			} else {
				try {
					file.createNewFile();
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.Q);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality setting; the stream is flushed and
                    // closed before the path is returned.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
					return file.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
