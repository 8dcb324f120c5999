/*
 * Runs a sample game activity under Robolectric against a local game-center server stub. It drives
 * the library through a login, score and achievement uploads, a private-data save and load, and a
 * visit to the game-center screen. Each library call answers later with a toast, so play waits for
 * that toast before it makes the next call. The stub records what arrived, keyed by the session id
 * it issued at login.
 */
package com.tencent.webnet.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;
import com.tencent.webnet.WebNetMain;
import com.tencent.webnet.stub.GameCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part, run under Robolectric against the game-center stand-in:
 * mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/** A game: it starts the library when it starts. */
	public static class Game extends Activity implements WebNetEvent {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// onCreate is where Init runs, so login and the Welcome toast that play waits for
			// start as soon as the activity is set up. The ids and key are stored in GameContext
			// as given.
			WebNetInterface.Init(this, this, 1001, 2002, "example-game-key");
		}

		/**
		 * Both callbacks only print their arguments and answer true.
		 */
		public boolean SendSMSCB(int code, String mark) {
			System.out.println("callback SendSMSCB " + code + " " + mark);
			return true;
		}

		public boolean SyncMicBlogCB(int code, String text) {
			System.out.println("callback SyncMicBlogCB " + code + " " + text);
			return true;
		}
	}

	/**
	 * Tries up to 1000 times, 20 ms apart, which is about 20 seconds. Each try first runs pending
	 * main-looper work, so toasts posted from the worker thread get shown. A match on the prefix
	 * resets the toast record, so the next wait cannot match the same toast again.
	 */
	private static String awaitToast(String start) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast != null && toast.startsWith(start)) {
				ShadowToast.reset();
				System.out.println("toast: " + toast);
				return toast;
			}
			Thread.sleep(20);
		}
		throw new IllegalStateException("no toast " + start);
	}

	/**
	 * Depth-first search of the view tree that returns the first WebView found, or null if there
	 * is none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void play() throws Exception {
		GameCenterServer server = new GameCenterServer();
		// Android's runtime always has a default handler; the crash reporter chains to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		try {
			// setup drives onCreate, so Init and the queued login start here.
			Game game = Robolectric.buildActivity(Game.class).setup().get();
			awaitToast("Welcome");
			// The first sid the stub issued belongs to this login, and it keys the server lookups
			// below.
			String sid = server.getIssuedSids().get(0);
			System.out.println("logged in, sid " + sid);

			WebNetInterface.UploadScore(1, 500, "level 1");
			awaitToast("上传积分");
			WebNetInterface.UploadAchievement(2, "first win");
			awaitToast("上传成就");
			System.out.println("server holds scores " + server.getScores(sid) + ", achievements " + server.getAchievements(sid));

			WebNetInterface.SavePrivateData("coins=30", "save");
			awaitToast("上传数据");
			WebNetInterface.GetPrivateData("load");
			awaitToast("获取数据");
			System.out.println("private data answered with result 0; the server holds: " + server.getPrivateData(sid));

			WebNetInterface.GotoWeb(1);
			// GotoWeb only asks the game activity to start WebNetMain. Robolectric records that
			// intent, and it is replayed here to build the screen.
			WebNetMain main = Robolectric.buildActivity(WebNetMain.class, shadowOf(game).getNextStartedActivity())
					.setup().get();
			System.out.println("game center loaded " + shadowOf(findWebView(main.getWindow().getDecorView())).getLastLoadedUrl());
			// Destroy stops the worker and unregisters the SMS receiver. The finally block stops
			// the server even when a wait throws.
			WebNetInterface.Destroy();
		} finally {
			server.stop();
		}
	}
}
