/*
 * Stops any current load, pauses PagePreloader, and opens friends-list.html by plain concatenation
 * onto baseUrl, so baseUrl must end with a path separator.
 */
package com.tencent.webnet;

import android.view.View;

class FriendsClickListener implements View.OnClickListener
{
    final WebNetMain activity;
    
    FriendsClickListener(final WebNetMain activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.webView.stopLoading();
        PagePreloader.setPaused(true);
        this.activity.webView.loadUrl(this.activity.baseUrl + "friends-list.html");
    }
}
