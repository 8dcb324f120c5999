/*
 * Preloads the HTML pages by loading them one after another in an off-screen WebView, tracked by a
 * stage counter from 0 to 7. The constructor posts a message that PreloadHandler handles on the
 * main thread, where it creates the WebView and starts this thread. run() chooses the base URL,
 * posts the first load back to the main thread, and then waits until stage passes 6. setPaused()
 * and stopPreload() steer the same counter from outside.
 */
package com.tencent.webnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

/* package */ class PagePreloader extends Thread {
	
	private static final int MSG_PRELOAD = 0;
	/* package */ protected static PagePreloader instance = null;
	
	private Handler handler = null;
	int stage = 0;
	WebView webView = null;
	String baseUrl = null;
	boolean paused = false;

	protected PagePreloader() {
		// With no network nothing is scheduled and instance stays unset, so the static controls
		// have nothing to act on.
		if (WebNetInterface.isNetworkUnavailable()) {
			return ;
		}
		setName("PrePull");
		instance = this;
		handler = new PreloadHandler(this, Looper.getMainLooper());
		Message msg = new Message();
		msg.what = MSG_PRELOAD;//启动预加载
		handler.sendMessage(msg);
	}
	
	/**
	 * 停止预加载
	 */
	/* package */ protected static void stopPreload() {
		if (instance != null && instance.isAlive()) {
			//结束等待循环，stop在Android上不被支持
			instance.stage = 7;
			try {
				instance.stop();			
			} catch (Exception e) {}
		}
	}
	
	/**
	 * 暂停或恢复预加载
	 */
	/* package */ protected static void setPaused(boolean paused) {
		if (instance != null && instance.stage <= 6 && instance.paused != paused) {
			instance.paused = paused;
			if (instance.paused && instance.webView != null ) {
				instance.webView.stopLoading();
				// Stepping back one stage makes resuming reload the page whose loading was just
				// stopped.
				if (instance.stage > 0)
					instance.stage--;
			} else if (instance.webView != null){
				// Resuming loads the page for the current stage and advances it: 0 item-self, 1
				// ranking, 2 achievement, 3 center, 4 profile-self, 5 friends-list, 6
				// profile-mygame.
				switch (instance.stage) 
				{
					case 0:
						instance.webView.loadUrl(instance.baseUrl + "game-item-self.html?" +
							"cpId=" + GameContext.cpId + 
							"&gameId=" + GameContext.gameId + 
							"&isPreload=1");
						instance.stage++;
					break;
					case 1:
						instance.webView.loadUrl(instance.baseUrl + "game-ranking.html?" +
							"cpId=" + GameContext.cpId + 
							"&gameId=" + GameContext.gameId + 
							"&isPreload=1");
						instance.stage++;
					break;
					case 2:
						instance.webView.loadUrl(instance.baseUrl + "game-achievement.html?" +
							"cpId=" + GameContext.cpId + 
							"&gameId=" + GameContext.gameId + 
							"&isPreload=1");
						instance.stage++;
					break;
					case 3:
						instance.webView.loadUrl(instance.baseUrl + "center.html" + 
							"?isPreload=1");
						instance.stage++;
					break;
					case 4:
						instance.webView.loadUrl(instance.baseUrl + "profile-self.html" + 
							"?isPreload=1");
						instance.stage++;
					break;
					case 5:
						instance.webView.loadUrl(instance.baseUrl + "friends-list.html" + 
							"?isPreload=1");
						instance.stage++;
					break;
					case 6:
						instance.webView.loadUrl(instance.baseUrl + "profile-mygame.html" + 
							"?isPreload=1");
						instance.stage++;
					break;
				}
			}
		}
	}
	
	/**
	 *在新线程中预加载WebView网页
	 */
	@Override
	public void run() {
		// Updated pages unpacked into the files directory take precedence over the copies bundled
		// in assets.
		if (!FileUtil.exists(GameContext.activity.getFilesDir() + "/html/")) {
			baseUrl = "file:///android_asset/html/";
		} else {
			baseUrl = "file:///" + GameContext.activity.getFilesDir() + "/html/";
		}
		//WebView只能在创建它的主线程中使用
		handler.post(new Runnable() {
			public void run() {
				webView.setWebChromeClient(new PreloadChromeClient(PagePreloader.this));
				webView.loadUrl(baseUrl + "game-item-self.html?" +
						"cpId=" + GameContext.cpId +
						"&gameId=" + GameContext.gameId +
						"&isPreload=1");
				stage++;
			}
		});
		// The thread stays alive until stage passes 6, then clears instance so that setPaused()
		// and stopPreload() no longer act on it.
		while (stage <= 6)
			GameContext.sleepBriefly();
		instance = null;
	}

}
