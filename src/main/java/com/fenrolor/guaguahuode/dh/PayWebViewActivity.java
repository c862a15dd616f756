/*
 * Shows a web page in MyWebView. The "url" extra picks the page. The "title" extra sets the head
 * bar title, and the bar is hidden when no title is given. The view gets custom chrome and page
 * clients and exposes a JavaScript object to the page.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.MyWebChromeClient;
import com.drasalin.customview.MyWebView;
import com.drasalin.customview.MyWebViewClient;
import com.drasalin.customview.MyWebViewJsObject;

import java.util.HashMap;

public class PayWebViewActivity extends BaseActivity
{
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        contentView = getLayoutInflater().inflate(R.layout.x, null);

        setContentView(contentView);

        initActionBar();

        initWebView();
    }

    @Override
    public void initActionBar()
    {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title hides the head bar.
        boolean isVisible = !TextUtils.isEmpty(title);
        MultiUtils.setupHeadBar(this, contentView, isVisible, null, null, title, null, null, null,
                null);
    }

    private void initWebView()
    {
        String url = getIntent().getStringExtra("url");

        MyWebView myWebView = (MyWebView) findViewById(R.id.bP);
        myWebView.setWebChromeClient(new MyWebChromeClient());
        myWebView.setWebViewClient(new MyWebViewClient(this));
        // Page scripts reach this object under the name "myWebViewJsObject"; it is added before
        // loading so the first page can use it.
        myWebView.addJavascriptInterface(new MyWebViewJsObject(this), "myWebViewJsObject");
        // Loads with an empty extra-header map.
        myWebView.loadUrl(url, new HashMap<String, String>());
    }
}
