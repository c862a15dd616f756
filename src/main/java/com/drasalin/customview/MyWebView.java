/*
 * A WebView with JavaScript and DOM storage switched on for every instance.
 */
package com.drasalin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 启用了 JavaScript 和 DOM 存储的 WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		// Delegating here means both constructors apply the same settings.
		this(context, null);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
