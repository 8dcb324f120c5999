/*
 * Tests the jobs that follow login: fetching and unpacking a zip of HTML pages the server offers,
 * resuming a broken download, installing a second version with the same downloader, the GPS report
 * sent when the screen opens, and PagePreloader's walk through the bundled pages. The work
 * finishes asynchronously, so each test waits with await before checking files under the app's
 * files dir, the server's records or the WebView's last URL.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * HTML hot update, the GPS report on opening the screen, and page preloading.
 */
public class UpdateAndPreloadTest extends LibraryTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Has the server offer a one-page center.html as version 15; tests read the served zip back
	 * through getUpdateZip.
	 */
	private void offerPages() throws Exception {
		File pages = folder.newFolder("pages");
		Files.write(new File(pages, "center.html").toPath(),
				"<html><body>updated center</body></html>".getBytes(StandardCharsets.UTF_8));
		server.offerHtmlUpdate(pages, 15);
	}

	/** A WebView refuses calls from any thread but the one it was made on. */
	@Implements(WebView.class)
	public static class MainThreadWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("WebView called on thread " + Thread.currentThread().getName());
			}
			super.loadUrl(url);
		}
	}

	@Test
	public void offeredPagesAreDownloadedAndShown() throws Exception {
		// Mounted because this test checks the copy of the zip kept on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offerPages();
		initAndLogin("game-key");
		File downloaded = new File(game.getFilesDir(), "htmltemp/center.html");
		await("update downloaded", downloaded::exists);
		await("download state saved", () -> HtmlUpdateDownloader.cachedInstance == null);
		// the zip is kept on the SD card for a later install
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Tencent/GameCenter/Update/html15.zip").exists());

		WebNetMain main = openGameCenter(0);

		// After the update the screen loads center.html from the app's own html folder rather than
		// the assets, and that file holds the updated body.
		String html = "file:///" + main.getFilesDir() + "/html/";
		assertEquals(html + "center.html", shadowOf(main.webView).getLastLoadedUrl());
		assertEquals("updated center", new String(Files.readAllBytes(new File(main.getFilesDir(), "html/center.html")
				.toPath()), StandardCharsets.UTF_8).replaceAll("<[^>]*>", ""));
		awaitToast("QQ游戏中心更新完成");
	}

	@Test
	public void partDownloadResumesFromItsByteCount() throws Exception {
		offerPages();
		byte[] zip = server.getUpdateZip();
		// Half the zip (for example 1000 of 2000 bytes) is written and recorded as
		// downloadedBytes, so the resumed request must ask for bytes=1000-2000.
		int part = zip.length / 2;
		// the state a break left: half the zip on disk and the saved download config
		GameContext.activity = game;
		File local = new File(game.getFilesDir(), "html15.zip");
		try (RandomAccessFile file = new RandomAccessFile(local, "rw")) {
			file.write(zip, 0, part);
		}
		HtmlUpdateDownloader saved = new HtmlUpdateDownloader();
		saved.url = "http://downloads.example/update/html15.zip";
		saved.localFilePath = local.getPath();
		saved.totalLength = zip.length;
		saved.downloadedBytes = part;
		saved.pendingVersion = 15;
		// the game was killed while the download ran
		Field running = HtmlUpdateDownloader.class.getDeclaredField("running");
		running.setAccessible(true);
		running.setBoolean(saved, true);
		FileStorage.writeObject(GameContext.downloadConfigFileName, saved);

		initAndLogin("game-key");

		await("update completed", () -> new File(game.getFilesDir(), "htmltemp/center.html").exists());
		assertEquals("bytes=" + part + "-" + zip.length, server.getRanges().get(0));
		await("download state saved", () -> HtmlUpdateDownloader.cachedInstance == null);
		assertEquals(15, HtmlUpdateDownloader.getInstance().currentVersion);
	}

	@Test
	public void aNewerVersionIsDownloadedByTheSameDownloader() throws Exception {
		offerPages();
		GameContext.activity = game;
		HtmlUpdateDownloader downloader = HtmlUpdateDownloader.getInstance();
		// The same instance is given a second URL and version once version 15 is installed and its
		// state saved.
		assertTrue(downloader.startDownload("http://downloads.example/update/html15.zip", 15));
		await("version 15 installed", () -> downloader.currentVersion == 15 && HtmlUpdateDownloader.cachedInstance == null);

		assertTrue(downloader.startDownload("http://downloads.example/update/html16.zip", 16));

		await("version 16 installed", () -> downloader.currentVersion == 16);
	}

	@Test
	public void openingTheScreenReportsGps() {
		initAndLogin("game-key");

		openGameCenter(0);

		await("gps report", () -> !server.getGpsReports().isEmpty());
		assertEquals(CP_ID, server.getGpsReports().get(0).getCpId());
		assertTrue(server.getGpsReports().get(0).getGpsInfo() != null);
	}

	@Test
	@Config(shadows = MainThreadWebView.class)
	public void preloaderWalksThePages() {
		initAndLogin("game-key");
		// Stage 1 with a WebView is taken as the preloader having begun. The first page carries
		// the ids and isPreload=1.
		await("preloader started", () -> PagePreloader.instance != null && PagePreloader.instance.webView != null
				&& PagePreloader.instance.stage == 1);
		PagePreloader preloader = PagePreloader.instance;
		WebView web = preloader.webView;
		String base = "file:///android_asset/html/";
		String ids = "?cpId=" + CP_ID + "&gameId=" + GAME_ID + "&isPreload=1";
		await("first page", () -> (base + "game-item-self.html" + ids).equals(shadowOf(web).getLastLoadedUrl()));

		// each finished page starts the next
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(base + "game-ranking.html" + ids, shadowOf(web).getLastLoadedUrl());
		// Two more finishes pass one unchecked page and reach center.html, which takes only
		// isPreload.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(base + "center.html?isPreload=1", shadowOf(web).getLastLoadedUrl());

		// paused while the screen loads a page; resuming loads the page it stopped at
		PagePreloader.setPaused(true);
		// A finish while paused loads nothing, resuming alone does not advance, and only the next
		// finish moves on to profile-self.html.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(base + "center.html?isPreload=1", shadowOf(web).getLastLoadedUrl());
		PagePreloader.setPaused(false);
		assertEquals(base + "center.html?isPreload=1", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(base + "profile-self.html?isPreload=1", shadowOf(web).getLastLoadedUrl());
	}
}
