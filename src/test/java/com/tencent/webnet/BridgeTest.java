/*
 * Logs in against the server stub, opens the game-center screen and calls its JavaScript bridge
 * object directly, as page scripts would. Each test checks the answer and its effect on the
 * WebView, the activity, the package manager or the server. Bridge methods answer with strings, so
 * yes/no comes back as "true"/"false" and numbers come back as digits.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The JavaScript bridge that WebNetMain hands to its WebView, as the pages call it.
 */
public class BridgeTest extends LibraryTestBase {

	private WebNetMain main;
	private JavaScript bridge;

	/**
	 * Logs in, opens page 0 and takes the bridge that WebNetMain registered on its WebView under
	 * the name comtencentwebnetJavaScript. Tests that need device state set it up before calling
	 * this.
	 */
	private void open() {
		initAndLogin("game-key");
		main = openGameCenter(0);
		bridge = (JavaScript) shadowOf(main.webView).getJavascriptInterface("comtencentwebnetJavaScript");
	}

	@Test
	public void pageCallsReachTheScreen() throws Exception {
		open();

		bridge.SetData("level", "7");
		assertEquals("7", bridge.GetData("level"));
		// A key that was never set reads back as an empty string, not null.
		assertEquals("", bridge.GetData("missing"));

		JSONObject term = new JSONObject(bridge.GetTermInfo());
		assertEquals("Android", term.getString("OSName"));
		assertEquals(Build.VERSION.RELEASE, term.getString("OSVer"));
		assertEquals("V2.0_20120406143353", bridge.GetBuildVersion());

		assertEquals("true", bridge.ToPage("help.html"));
		// ToPage loads the named page from the app's html assets folder.
		assertEquals("file:///android_asset/html/help.html", shadowOf(main.webView).getLastLoadedUrl());
		bridge.ShowMessage("from the page");
		assertEquals("from the page", ShadowToast.getTextOfLatestToast());

		// The back button is enabled first so that ClearHistory disabling it can be seen. The
		// main-looper idle lets that UI work run before the checks.
		main.backButton.setEnabled(true);
		bridge.ClearHistory();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(main.webView).wasClearHistoryCalled());
		assertFalse(main.backButton.isEnabled());

		// RunSelf answers "true" and finishes the game-center activity.
		assertEquals("true", bridge.RunSelf());
		assertTrue(main.isFinishing());
	}

	@Test
	public void packagesAndCamera() {
		open();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.othergame";
		other.versionCode = 42;
		other.applicationInfo = new android.content.pm.ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		// The installed fake package lets CheckApk and GetApkVersion find it, and versionCode 42
		// comes back as the text "42".
		shadowOf(main.getPackageManager()).installPackage(other);

		assertEquals("1", bridge.CheckApk("com.example.othergame"));
		assertEquals("42", bridge.GetApkVersion("com.example.othergame"));
		// For a missing package both queries answer "0" and RunApk answers "false".
		assertEquals("0", bridge.CheckApk("com.example.missing"));
		assertEquals("0", bridge.GetApkVersion("com.example.missing"));
		assertEquals("false", bridge.RunApk("com.example.missing"));

		// HaveCame stays "false" until some activity resolves ACTION_IMAGE_CAPTURE.
		assertEquals("false", bridge.HaveCame());
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		assertEquals("true", bridge.HaveCame());

		// Running this app's own package answers "true" and finishes the screen.
		assertEquals("true", bridge.RunApk(main.getPackageName()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationFixShowsInGpsInfo() throws Exception {
		// Location and the GPS provider are switched on before open, so they are already on when
		// the library starts.
		LocationManager locations = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLocationEnabled(true);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		open();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		fix.setTime(System.currentTimeMillis());
		// The simulated location reaches LocationListenerImpl through the main looper, hence the
		// idle before reading GPS info.
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		JSONObject gps = new JSONObject(bridge.GetGpsInfo());
		// iX carries the longitude and iY the latitude, both as text, while iMCC comes back as a
		// number.
		assertEquals("113.25", gps.getString("iX"));
		assertEquals("22.5", gps.getString("iY"));
		assertTrue(gps.get("iMCC") instanceof Integer);
	}

	@Test
	public void downloadReportReachesTheServer() {
		open();

		// The report is checked with no wait, so HadDownload has reached the stub by the time it
		// returns. The stub keeps one map per report.
		bridge.HadDownload("31", "32");

		assertEquals(Map.of("sid", sid(), "cpId", "31", "gameId", "32"), server.getDownloadReports().get(0));
	}

	@Test
	public void loginReportsThePlayAndUploadsLocalData() {
		open();
		// A locally kept score, key 4 value 50, is set before Login, so the upload of local data
		// shows up at the server.
		GameContext.session.setIntValue(4, 50);
		int reports = server.getGameReports().size();

		bridge.Login();

		// The play report and the upload both happen off the test thread, so the test polls. Size
		// reports + 1 means exactly one new play report.
		await("play report and upload", () -> server.getGameReports().size() == reports + 1
				&& Map.of((short) 4, 50).equals(server.getScores(sid())));
		// After Login the session's uin reads as an empty string.
		assertEquals("", GameContext.session.getValue("uin"));
	}

	@Test
	public void downloadLinkGoesToTheSystem() {
		open();

		// The listener is taken from the WebView and called as a page link would call it. The
		// intent it starts is checked for the action and the URL.
		shadowOf(main.webView).getDownloadListener().onDownloadStart("http://downloads.example/game.apk",
				"agent", "attachment", "application/vnd.android.package-archive", 1000);

		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://downloads.example/game.apk", view.getDataString());
	}
}
