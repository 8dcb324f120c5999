/*
 * Drives the game-center screen after a real Init and login, through the activity that GotoWeb
 * starts. Tests press its views and call its handlers and the JavaScript object its WebView
 * exposes. They then check the WebView's last URL, bitmap pixels, finishing state, saved files and
 * what GameCenterServer received.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

/**
 * The game-center screen as GotoWeb opens it: its bars, menu, keys, badge and screenshot.
 */
public class WebNetMainTest extends LibraryTestBase {

	private static final String PAGES = "file:///android_asset/html/";

	@Test
	public void barsFollowTheWebView() {
		initAndLogin("game-key");
		WebNetMain main = openGameCenter(0);
		WebView web = main.webView;
		assertEquals(PAGES + "center.html", lastUrl(web));
		assertEquals(56, main.backButton.normalBitmap.getWidth());
		assertEquals(56, main.backButton.pressedBitmap.getWidth());

		// The message button opens profile-self; the other bar children by index are 0 center, 2
		// friends list, and 3 the game's own page with CP and game ids.
		main.messageButton.performClick();
		assertEquals(PAGES + "profile-self.html", lastUrl(web));
		((android.view.ViewGroup) main.messageButton.getParent()).getChildAt(2).performClick();
		assertEquals(PAGES + "friends-list.html", lastUrl(web));
		((android.view.ViewGroup) main.messageButton.getParent()).getChildAt(3).performClick();
		assertEquals(PAGES + "game-item-self.html?cpId=" + CP_ID + "&gameId=" + GAME_ID, lastUrl(web));
		((android.view.ViewGroup) main.messageButton.getParent()).getChildAt(0).performClick();
		assertEquals(PAGES + "center.html", lastUrl(web));

		// the WebView's history, as the browser keeps it
		for (String page : new String[] { "center.html", "help.html", "logout.html" }) {
			shadowOf(web).pushEntryToHistory(PAGES + page);
		}
		// History is center, help, logout. Back goes to help, the back key goes to center, and the
		// next back leaves the button disabled.
		main.backButton.performClick();
		assertEquals(PAGES + "help.html", web.getOriginalUrl());
		assertTrue(main.backButton.isEnabled());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(PAGES + "center.html", web.getOriginalUrl());
		main.backButton.performClick();
		assertFalse(main.backButton.isEnabled());
	}

	@Test
	public void closeButtonAndMenuItems() {
		initAndLogin("game-key");
		WebNetMain main = openGameCenter(0);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Items 0 to 2 load help, version and logout in the WebView; item 3, the one with an icon,
		// finishes the activity.
		assertEquals(4, menu.size());
		assertNotNull(menu.getItem(3).getIcon());

		String[] pages = { "help.html", "game-version.html", "logout.html" };
		for (int id = 0; id < pages.length; id++) {
			main.onOptionsItemSelected(menu.getItem(id));
			assertEquals(PAGES + pages[id], lastUrl(main.webView));
		}
		assertFalse(main.isFinishing());
		main.onOptionsItemSelected(menu.getItem(3));
		assertTrue(main.isFinishing());

		WebNetMain second = openGameCenter(0);
		((ViewGroup) second.findViewById(WebNetMain.TOP_LAYOUT_ID)).getChildAt(1).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void messageBadgeShowsTheCount() {
		initAndLogin("game-key");
		WebNetMain main = openGameCenter(0);
		JavaScript bridge = bridge(main);
		MessageButton badge = main.messageButton;

		bridge.SetMessageNum("5");
		// The redraw is expected to come through the main looper, so the first change is awaited
		// and later ones need an idle.
		await("small badge", () -> badge.currentBitmap != badge.disabledBitmap);
		// the small badge leaves this pixel to the button; the wide "99+" badge covers it
		assertEquals(BUTTON_BLUE, badge.currentBitmap.getPixel(23, 8));
		assertEquals(BADGE_RED, badge.currentBitmap.getPixel(40, 8));

		bridge.SetMessageNum("120");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(120, GameContext.messageCount);
		// 120 is stored as the count and drawn as the wide badge, whose red reaches x=23.
		assertEquals(BADGE_RED, badge.currentBitmap.getPixel(23, 8));

		bridge.SetMessageNum("0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BUTTON_BLUE, badge.currentBitmap.getPixel(40, 8));
	}

	@Test
	public void screenshotIsSavedAndShownThenUploaded() throws Exception {
		initAndLogin("game-key");
		WebNetMain main = openGameCenter(0);
		JavaScript bridge = bridge(main);

		// With no screenshot yet, the sync is expected to fail with the failure toast.
		bridge.SyncMicroblogging("no screenshot yet", "&topic=game");
		assertEquals("同步微博失败", ShadowToast.getTextOfLatestToast());

		main.screenshotButton.performClick();
		File saved = new File(main.getFilesDir(), "screenshots.jpeg");
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// FF D8 is the JPEG start-of-image marker.
		assertEquals(0xff, jpeg[0] & 0xff);
		assertEquals(0xd8, jpeg[1] & 0xff);
		assertEquals(PAGES + "screenCapture.html?file=file:///" + main.getFilesDir() + "/screenshots.jpeg",
				lastUrl(main.webView));

		bridge.SyncMicroblogging("my screen", "&topic=game");
		// Success reaches the game as code 1070, and the server holds exactly one image for this
		// sid, byte for byte the saved file.
		await("upload answered", () -> callbacks.contains("SyncMicBlogCB 1070 同步微博成功"));
		assertEquals(1, server.getImages(sid()).size());
		assertTrue(java.util.Arrays.equals(jpeg, server.getImages(sid()).get(0)));
	}

	private static JavaScript bridge(WebNetMain main) {
		// The object the screen added to its WebView under the JavaScript name
		// comtencentwebnetJavaScript.
		return (JavaScript) shadowOf(main.webView).getJavascriptInterface("comtencentwebnetJavaScript");
	}

	/**
	 * Opaque ARGB colours expected in the badge bitmap: blue for the bare button, red for the
	 * badge.
	 */
	private static final int BUTTON_BLUE = 0xff1565c0;
	private static final int BADGE_RED = 0xffd32f2f;
}
