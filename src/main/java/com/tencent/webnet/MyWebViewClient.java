/*
 * Keeps every navigation inside this WebView by loading the requested URL itself and returning
 * true, and reports load failures as a short toast that carries the WebView's error description.
 */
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
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        webView.loadUrl(url);
        return true;
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        Toast.makeText(this.activity, "Sorry! " + description, Toast.LENGTH_SHORT).show();
    }
}
