/*
 * Chains page preloads in a fixed order. It reads and writes the PagePreloader's state directly:
 * its stage counter, paused flag, WebView and base URL. Each page load started here later triggers
 * this callback again, which then loads the following page.
 */
package com.tencent.webnet;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PreloadChromeClient extends WebChromeClient {

  final PagePreloader host;

  PreloadChromeClient(PagePreloader preloader) {
    this.host = preloader;
  }

  // Once a page has fully loaded, preload the next page of the sequence.
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (newProgress == 100) {
      // While paused, the stage is left unchanged, so the next page to finish loading resumes at
      // the same step.
      if (this.host.paused) {
        return;
      }

      switch (this.host.stage) {
      case 1:
        // Only the ranking and achievement pages carry cpId and gameId from GameContext. Later
        // pages pass just isPreload=1.
        this.host.webView.loadUrl(this.host.baseUrl + "game-ranking.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId + "&isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      case 2:
        this.host.webView.loadUrl(this.host.baseUrl + "game-achievement.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId + "&isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      case 3:
        this.host.webView.loadUrl(this.host.baseUrl + "center.html" + "?isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      case 4:
        this.host.webView.loadUrl(this.host.baseUrl + "profile-self.html" + "?isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      case 5:
        this.host.webView.loadUrl(this.host.baseUrl + "friends-list.html" + "?isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      case 6:
        this.host.webView.loadUrl(this.host.baseUrl + "profile-mygame.html" + "?isPreload=1");
        this.host.stage = 1 + this.host.stage;
        break;
      // Any stage outside 1 to 6, including 7 after the last page, loads nothing and ends the
      // chain.
      default:
        break;
      }
    }
  }
}
