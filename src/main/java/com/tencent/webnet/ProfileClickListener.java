package com.tencent.webnet;

import android.view.View;
import android.webkit.WebView;

class ProfileClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    ProfileClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.webView.stopLoading();
        PagePreloader.setPaused(true);
        final WebView webView = this.activity.webView;
        final StringBuilder sb2 = new StringBuilder();
        final String baseUrl = this.activity.baseUrl;
        webView.loadUrl(sb2.append(baseUrl).append("profile-self.html").toString());
    }
}
