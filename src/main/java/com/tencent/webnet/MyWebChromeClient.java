/*
 * On every progress report it refreshes WebNetMain's back and screenshot buttons and gates
 * PagePreloader on whether a page load is still under way.
 */
package com.tencent.webnet;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient extends WebChromeClient
{
    final WebNetMain activity;
    
    MyWebChromeClient(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(final WebView webView, final int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Each button is null-checked, so this callback does nothing to a button that does not
        // exist yet.
        if (this.activity.webView.canGoBack() && this.activity.backButton != null) {
            this.activity.backButton.setEnabled(true);
        }
        else if (this.activity.backButton != null) {
            this.activity.backButton.setEnabled(false);
        }
        // Screenshots are disabled while the URL contains screenCapture, the page
        // ScreenshotClickListener opens to show a capture.
        if (this.activity.screenshotButton != null && webView.getUrl() != null && webView.getUrl().indexOf("screenCapture") != -1) {
            this.activity.screenshotButton.setEnabled(false);
        }
        else if (this.activity.screenshotButton != null) {
            this.activity.screenshotButton.setEnabled(true);
        }
        // The preloader stays paused until progress reaches 100, then resumes.
        if (newProgress < 100) {
            PagePreloader.setPaused(true);
        }
        else {
            PagePreloader.setPaused(false);
        }
    }

}
