/*
 * Handles the back button: pauses PagePreloader, stops the current load, steps the WebView back in
 * history, then enables the back button only if more history remains.
 */
package com.tencent.webnet;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    BackClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        PagePreloader.setPaused(true);
        this.activity.webView.stopLoading();
        this.activity.webView.goBack();
        if (this.activity.webView.canGoBack()) {
            this.activity.backButton.setEnabled(true);
        }
        else {
            this.activity.backButton.setEnabled(false);
        }
    }
}
