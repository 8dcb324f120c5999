/*
 * Base for the library's Robolectric tests. Each test gets a fresh GameCenterServer, a host
 * activity, and a WebNetEvent that records every callback as a string in callbacks. Helpers drive
 * Init, GotoWeb and the network state, and await polls the main looper so that work the library
 * posts there runs on the test thread. The @After methods destroy the library, join its threads,
 * clear the static fields it set so the next test starts from scratch, and stop the server.
 */
package com.tencent.webnet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.webnet.stub.GameCenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the game-center stand-in, plays the game's part (an activity that calls
 * WebNetInterface.Init) and undoes the library's static state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {

	protected static final int CP_ID = 1001;
	protected static final int GAME_ID = 2002;
	protected GameCenterServer server;

	protected Activity game;
	protected final List<String> callbacks = new ArrayList<>();
	/**
	 * Uncaught exceptions can arrive from any failing thread, so a thread-safe list holds them.
	 */
	protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();
	protected final WebNetEvent event = new WebNetEvent() {
		// Each callback is recorded as name, code and text joined by spaces (for example
		// "SendSMSCB 1042 m"), which is the form the tests look for with contains.
		public boolean SendSMSCB(int code, String mark) {
			callbacks.add("SendSMSCB " + code + " " + mark);
			return true;
		}

		public boolean SyncMicBlogCB(int code, String text) {
			callbacks.add("SyncMicBlogCB " + code + " " + text);
			return true;
		}
	};

	@Before
	public void startGame() throws Exception {
		server = new GameCenterServer();
		// Android's runtime always has a default handler; the crash reporter chains to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopLibrary() throws Exception {
		// These are read before Destroy so the threads can still be joined and the session reset
		// afterwards.
		TaskThread worker = GameContext.netTask;
		UserConfig session = GameContext.session;
		PagePreloader preloader = PagePreloader.instance;
		if (GameContext.webNetInterface != null) {
			WebNetInterface.Destroy();
		}
		if (worker != null) {
			worker.join(5000);
		}
		if (session != null) {
			session.reset();
		}
		// On the JVM, Destroy's stop really ends the preloader, which then reports the crash; stopping
		// it again during that report would break the report's classes for the tests that follow.
		if (preloader != null) {
			preloader.join(5000);
		}
		// Clears the preload state, cached singletons and counters so the next test's Init starts
		// fresh; messageCount -1 is the value initAndLogin waits to see become 0 or more.
		PagePreloader.stopPreload();
		PagePreloader.instance = null;
		HtmlUpdateDownloader.cachedInstance = null;
		GameContext.webNetMain = null;
		GameContext.messageCount = -1;
		GameContext.macAddress = null;
		WebNetMain.handler = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Init as a game calls it, then waits for the login and the message count. */
	protected void initAndLogin(String gameKey) {
		// Only requests made after this point count, so a getMsg from an earlier Init in the same
		// test cannot satisfy the wait.
		int before = server.getRequests().size();
		WebNetInterface.Init(game, event, CP_ID, GAME_ID, gameKey);
		await("getMsg answered", () -> server.getRequests().subList(before, server.getRequests().size()).contains("getMsg")
				&& GameContext.messageCount >= 0);
	}

	/** Runs the main looper until the condition holds. */
	protected static void await(String what, BooleanSupplier condition) {
		// Polls every 20 ms for up to 20 s. Idling the main looper on each round runs whatever the
		// library posted there, such as toasts and callbacks.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void awaitToast(String text) {
		await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connected) {
			shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
					android.net.NetworkInfo.State.CONNECTED));
		} else {
			// A null active network is how the tests put the device offline.
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	protected String sid() {
		return (String) UserConfig.getInstance().getValue("sid");
	}

	protected static String lastUrl(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** Opens the game-center screen from the intent that GotoWeb started. */
	protected WebNetMain openGameCenter(int page) {
		WebNetInterface.GotoWeb(page);
		// GotoWeb only records an intent on the game activity, so the screen is built from that
		// intent and taken through create, start and resume by hand.
		ActivityController<WebNetMain> controller = Robolectric.buildActivity(WebNetMain.class,
				shadowOf(game).getNextStartedActivity()).setup();
		return controller.get();
	}
}
