package com.tencent.webnet;

import android.view.View;
import android.webkit.WebView;

class GameItemClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    GameItemClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.webView.stopLoading();
        PagePreloader.setPaused(true);
        final WebView webView = this.activity.webView;
        final StringBuilder sb2 = new StringBuilder();
        final String baseUrl = this.activity.baseUrl;
        webView.loadUrl(sb2.append(baseUrl).append("game-item-self.html?cpId=").append(GameContext.cpId).append("&gameId=").append(GameContext.gameId).toString());
    }
}
