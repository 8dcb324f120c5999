/*
 * Stops any current load, pauses PagePreloader, and opens profile-self.html relative to baseUrl;
 * the preloader resumes when progress reaches 100.
 */
package com.tencent.webnet;

import android.view.View;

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
        this.activity.webView.loadUrl(this.activity.baseUrl + "profile-self.html");
    }
}
