/*
 * Keeps http and https links inside the same WebView and hands every other scheme to another app
 * through an ACTION_VIEW intent.
 */
package com.drasalin.customview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页链接在本 WebView 内打开, 其他协议(tel:, mailto: 等)交给系统
 */
public class MyWebViewClient extends WebViewClient {
	private Activity activity;

	public MyWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
		} else {
			// If no app takes the intent, the exception is dropped and the link does nothing.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				// no app handles this scheme
			}
		}
		// The method always returns true, so the WebView never loads a URL itself; http and https
		// pages load only through the loadUrl call above.
		return true;
	}
}
