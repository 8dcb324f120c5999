/*
 * Runs the preload setup on the main looper. On message 0 it refreshes the proxy settings, creates
 * and configures the owner's WebView, and only then starts the owner thread, whose run() relies on
 * that WebView.
 */
package com.tencent.webnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

/* package */ class PreloadHandler extends Handler{

	final PagePreloader owner;

	/* package */ PreloadHandler(PagePreloader owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	/**
	 *处理消息
	 */
	public void handleMessage(Message msg)
	{
		switch (msg.what) 
		{
			case 0:// 启动预加载
				HttpNet.refreshProxy(GameContext.activity);

		    	if(HttpNet.isUseProxy())
		    	{
					WebView.enablePlatformNotifications();
		    	}
				//创建用于预加载的WebView
				owner.webView = new WebView(GameContext.activity);
				//配置WebView
				WebNetMain.configureWebView(owner.webView, false);
				owner.start();
			break;
		}
	}
}
