package com.tencent.webnet;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class MyWebViewClient extends WebViewClient
{
    final WebNetMain activity;
    
    MyWebViewClient(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        webView.loadUrl(s);
        return true;
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        Toast.makeText(this.activity, "Sorry! " + s, Toast.LENGTH_SHORT).show();
    }
}
