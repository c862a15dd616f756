package com.drasalin.customview;

import android.webkit.WebChromeClient;

/**
 * MyWebView 的 WebChromeClient: 用系统默认的对话框与进度处理
 */
public class MyWebChromeClient extends WebChromeClient {
}
