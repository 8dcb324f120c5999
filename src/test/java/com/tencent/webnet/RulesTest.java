/*
 * Checks the library's low-level rules by calling its classes directly. It covers how
 * UploadRequest keeps scores and items, how UserConfig survives a reset through its file, and how
 * HttpNet picks a network type and proxy from the active network and APN. It also covers the
 * toasts and logs UiMessenger gives per status code, the status a job gets when the server is
 * gone, and how LocationInfo reads operator codes. Tests that set GameContext.activity clear it
 * themselves, since the base tear-down does not.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.webnet.stub.GameCenterServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the jobs rest on: the upload table, the saved session, network types, the status to
 * toast mapping, the worker's local error codes and the operator codes.
 */
public class RulesTest extends LibraryTestBase {

	@Test
	public void uploadTableKeepsTheHighestScoreAndEachAchievementOnce() {
		UploadRequest request = new UploadRequest();
		// addScore keeps one entry per code and replaces it only with a strictly higher value. For
		// code 1, 90 and a repeated 100 are refused and 150 replaces 100; code 2 makes a second
		// entry.
		assertTrue(request.addScore((short) 1, 100));
		assertFalse(request.addScore((short) 1, 90));
		assertFalse(request.addScore((short) 1, 100));
		assertTrue(request.addScore((short) 1, 150));
		assertTrue(request.addScore((short) 2, 5));
		assertEquals(150, ((TimestampedCodeValue) request.scores.get(0)).value);
		assertEquals(2, request.scores.size());

		// Items carry no value, so a second add of code 8 is simply refused.
		assertTrue(request.addItem((short) 8));
		assertFalse(request.addItem((short) 8));
		assertEquals(1, request.items.size());
	}

	@Test
	public void sessionSurvivesResetThroughItsFile() {
		GameContext.activity = game;
		UserConfig config = UserConfig.getInstance();
		config.setValue("sid", "saved sid");
		config.setIntValue(6, 60);
		// reset drops the instance, so getInstance must rebuild the sid and the int value 60 for
		// code 6 from what was saved, and comes back as a new object.
		config.reset();

		UserConfig again = UserConfig.getInstance();
		assertNotSame(config, again);
		assertEquals("saved sid", again.getValue("sid"));
		assertEquals(60, ((TimestampedCodeValue) again.getKeyValueTable().scores.get(0)).value);
		again.reset();
		GameContext.activity = null;
	}

	/** The preferred APN as the telephony provider gives it. */
	public static class ApnProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "proxy", "port" });
			cursor.addRow(new Object[] { "proxy.example", "8080" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Builds a connected NetworkInfo of the given type with the APN as its extra info and sets its
	 * WIFI or MOBILE type name by reflection. It then makes that network active and refreshes
	 * HttpNet's proxy before asking for the type.
	 */
	private int netType(int type, String apn) {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(info).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(info);
		HttpNet.refreshProxy(game);
		return HttpNet.getNetType(game);
	}

	@Test
	public void networkTypeChoosesTheProxy() {
		Robolectric.setupContentProvider(ApnProvider.class, "telephony");

		// Upper-case CMWAP still maps to the wap type and turns the proxy on with the provider's
		// host and port. cmnet goes direct, an unknown APN gives netTypeNone, and Wi-Fi ignores
		// the APN.
		assertEquals(HttpNet.netTypeCmwap, netType(ConnectivityManager.TYPE_MOBILE, "CMWAP"));
		assertTrue(HttpNet.isUseProxy());
		assertEquals("proxy.example", HttpNet.getProxyHost());
		assertEquals("8080", HttpNet.getProxyPort());

		assertEquals(HttpNet.netTypeCmnet, netType(ConnectivityManager.TYPE_MOBILE, "cmnet"));
		assertFalse(HttpNet.isUseProxy());
		assertEquals(HttpNet.netTypeNone, netType(ConnectivityManager.TYPE_MOBILE, "someapn"));
		assertFalse(HttpNet.isUseProxy());
		assertEquals(HttpNet.netTypeWifi, netType(ConnectivityManager.TYPE_WIFI, null));
		assertFalse(HttpNet.isUseProxy());
	}

	@Test
	public void statusCodesGiveTheirToasts() {
		// Each case calls one UiMessenger entry point, idles the main looper and compares the
		// latest toast. -2 and -102 give the same not-logged-in text, and SMS 1041 and pay status
		// 3 share the same failure text.
		initAndLogin("game-key");
		UiMessenger messenger = GameContext.uiMessenger;
		Object[][] cases = {
				{ (Runnable) () -> messenger.notifyUploadScoreFailure(-2, "k"), "您没有登录！将在下次登录后上传积分" },
				{ (Runnable) () -> messenger.notifyUploadScoreFailure(-102, "k"), "您没有登录！将在下次登录后上传积分" },
				{ (Runnable) () -> messenger.notifyUploadAchievementFailure(-105, "k"), "网络拥堵！请稍候上传成就" },
				{ (Runnable) () -> messenger.sendFetchDataMessage(-101, "k", null), "网络没有链接！将在下次登录后获取数据" },
				{ (Runnable) () -> messenger.sendSmsMessage(1042, "m"), "手机信号不稳定，请稍后再试！" },
				{ (Runnable) () -> messenger.sendSmsMessage(1043, "m"), "手机网络没有链接！" },
				{ (Runnable) () -> messenger.sendSmsMessage(1044, "m"), "短信格式错误！" },
				{ (Runnable) () -> messenger.sendSmsMessage(1041, "m"), "支付失败" },
				{ (Runnable) () -> messenger.sendSyncMicBlogMessage(1071, "t"), "无法识别的图片格式" },
				{ (Runnable) () -> messenger.sendSyncMicBlogMessage(1072, "t"), "您还没有登录，请登录后同步微博" },
				{ (Runnable) () -> messenger.sendSyncMicBlogMessage(1073, "t"), "您还没有开通微博" },
				{ (Runnable) () -> messenger.sendSyncMicBlogMessage(1074, "t"), "同步微博失败" },
				{ (Runnable) () -> messenger.sendConnectGameCenterMessage(-104), "连接游戏中心失败" },
				{ (Runnable) () -> messenger.sendPayMessage(-101, 5, "p"), "没有网络链接，您必须联网进行支付！" },
				{ (Runnable) () -> messenger.sendPayMessage(0, 5, "p"), "支付成功" },
				{ (Runnable) () -> messenger.sendPayMessage(3, 5, "p"), "支付失败" }, };
		for (Object[] c : cases) {
			((Runnable) c[0]).run();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// SMS and microblog results also reach the game's WebNetEvent with code and text
		// unchanged.
		assertTrue(callbacks.contains("SendSMSCB 1042 m"));
		assertTrue(callbacks.contains("SyncMicBlogCB 1073 t"));

		// an entry the server refused is logged with its code
		MessageBuffer refused = new MessageBuffer();
		refused.addScoreResult((short) 3, (short) -3, "refused");
		messenger.postUploadScoreResult(refused);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("QQWebNet").stream()
				.anyMatch(log -> log.msg.equals(GameContext.isChineseLocale
						? "GameKey非法或没有生效或初始化失败？或游戏没有正式提交？或cpid gameid错误" : "GameKey error or init error")));
	}

	@Test
	public void noServerGivesTheLocalErrorCode() throws Exception {
		initAndLogin("game-key");
		List<Short> statuses = new ArrayList<>();
		// Replaces the internal event so the raw status of each upload result is collected.
		GameContext.webNetInternalEvent = new WebNetInternalEvent() {
			public void onUploadScoreResult(MessageBuffer result) {
				statuses.add(result.status);
			}

			public void onUploadAchievementResult(MessageBuffer result) {
				statuses.add(result.status);
			}
		};
		// With the server stopped the upload fails inside the library, yet the score of 5 is still
		// kept in the session's table.
		server.stop();
		try {
			WebNetInterface.UploadScore(1, 5, "score");
			awaitToast("网络拥堵！请稍候上传积分");
			// a refused connection, or a kept-alive one that no longer answers
			assertEquals(1, statuses.size());
			assertTrue(statuses.get(0) == WebNetEvent.Error_Type_Connect || statuses.get(0) == WebNetEvent.Error_Type_Rec);
			assertEquals(5, ((TimestampedCodeValue) GameContext.session.getKeyValueTable().scores.get(0)).value);

			WebNetInterface.GetPrivateData("read");
			awaitToast("网络拥堵！请稍候获取数据");
		} finally {
			// stopServer runs after the test and needs a server to stop.
			server = new GameCenterServer();
		}
	}

	@Test
	public void operatorCodeGivesCountryAndNetwork() {
		GameContext.activity = game;
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);

		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		shadowOf(phone).setSubscriberId("460011234567890");
		// The constructor does the reading and the codes come back through static getters, so each
		// case builds a new instance.
		new LocationInfo(null);
		// For GSM the codes come from the subscriber id: 460011234567890 gives country 460 (first
		// three digits) and network 1 (next two, "01").
		assertEquals(460, LocationInfo.getMobileCountryCode());
		assertEquals(1, LocationInfo.getMobileNetworkCode());

		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		shadowOf(phone).setSimOperator("31026");
		// For CDMA the SIM operator is used instead, so 31026 gives 310 and 26.
		new LocationInfo(null);
		assertEquals(310, LocationInfo.getMobileCountryCode());
		assertEquals(26, LocationInfo.getMobileNetworkCode());
		GameContext.activity = null;
	}
}
