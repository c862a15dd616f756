/*
 * An object exposed to page scripts; its close method finishes the owning activity.
 */
package com.drasalin.customview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 供网页脚本调用的对象(注册名 myWebViewJsObject)
 */
public class MyWebViewJsObject {
	private Activity activity;

	public MyWebViewJsObject(Activity activity) {
		this.activity = activity;
	}

	/** 网页调用 myWebViewJsObject.close() 关闭所在页面 */
	@JavascriptInterface
	public void close() {
		// Bridge methods run off the UI thread, so the finish call is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
