/*
 * Opens game-item-self.html for the current game, passing the static GameContext.cpId and gameId
 * as query parameters; both are read at click time, so they must be set before the click.
 */
package com.tencent.webnet;

import android.view.View;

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
        this.activity.webView.loadUrl(this.activity.baseUrl + "game-item-self.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId);
    }
}
