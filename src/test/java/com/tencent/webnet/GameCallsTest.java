/*
 * Calls WebNetInterface the way a game does. LibraryTestBase supplies the game activity, the
 * server stub, the records of callbacks and crashes, and the waiting helpers. Most results come
 * from the worker thread as toasts, so tests wait for a toast prefix or poll the stub instead of
 * asserting straight after a call. Beyond the plain online calls, tests cover failed or missing
 * login, data kept while offline and its later delivery, SMS queueing, a device with no location
 * service and crash reporting.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The calls a game makes through WebNetInterface, against the game-center stand-in.
 */
public class GameCallsTest extends LibraryTestBase {

	@Test
	public void initLogsInReportsInstallAndCountsMessages() {
		// initAndLogin comes from LibraryTestBase and, with a valid key, leaves the library logged
		// in.
		initAndLogin("game-key");

		String sid = sid();
		// The stub's sid is "sid" plus a suffix, and uin and nickName are built from the same
		// suffix. For example, sid42 gives uin 1042 and the nickname Player42.
		assertTrue(sid.startsWith("sid"));
		assertEquals("10" + sid.substring(3), UserConfig.getInstance().getValue("uin"));
		assertEquals("Player" + sid.substring(3), UserConfig.getInstance().getValue("nickName"));
		awaitToast("Welcome, Player" + sid.substring(3));
		// The install report is polled for, since Init queues it on the worker after the login.
		await("install report", () -> !server.getInstallReports().isEmpty());
		assertEquals(CP_ID, server.getInstallReports().get(0).getCpId());
		assertEquals(GAME_ID, server.getInstallReports().get(0).getGameId());
		assertEquals(0, GameContext.messageCount);
	}

	@Test
	public void emptyGameKeyKeepsNoSid() {
		// An empty key fails the login: no sid is kept, and the library logs its game-key error
		// under the tag QQWebNet in the locale's language.
		initAndLogin("");

		assertNull(UserConfig.getInstance().getValue("sid"));
		assertFalse(UserConfig.getInstance().isLoggedIn());
		assertTrue(ShadowLog.getLogsForTag("QQWebNet").stream().anyMatch(log -> log.msg.equals(
				GameContext.isChineseLocale ? "GameKey非法或没有生效或初始化失败？或游戏没有正式提交？或cpid gameid错误" : "GameKey error or init error")));
	}

	@Test
	public void uploadedScoreAndAchievementReachTheServer() {
		initAndLogin("game-key");

		// The second, lower score still answers with success, but the server keeps 120 for key 3,
		// as the assertion below shows.
		WebNetInterface.UploadScore(3, 120, "score");
		awaitToast("上传积分成功");
		WebNetInterface.UploadScore(3, 90, "lower score");
		awaitToast("上传积分成功");
		WebNetInterface.UploadAchievement(5, "achievement");
		awaitToast("上传成就成功");

		assertEquals(Map.of((short) 3, 120), server.getScores(sid()));
		assertEquals(Arrays.asList((short) 5), server.getAchievements(sid()));
	}

	@Test
	public void offlineUploadsWaitForTheNextLogin() throws Exception {
		initAndLogin("game-key");
		String sid = sid();
		// With the network off, unavailableReason fails each upload, so the score and the
		// achievement go into the session's table instead of the server.
		setNetwork(false);

		WebNetInterface.UploadScore(7, 300, "score");
		awaitToast("网络没有链接！将在下次登录后上传积分");
		WebNetInterface.UploadAchievement(9, "achievement");
		awaitToast("网络没有链接！将在下次登录后上传成就");
		// The kept table holds the score under scores and the achievement key as an item's
		// command.
		UploadRequest waiting = GameContext.session.getKeyValueTable();
		assertEquals(300, ((TimestampedCodeValue) waiting.scores.get(0)).value);
		assertEquals(9, ((TimestampedCode) waiting.items.get(0)).command);
		assertTrue(server.getScores(sid).isEmpty());

		// the game's next start: the table was saved with the session
		stopLibrary();
		// The network comes back before the new Init, whose login delivers the kept table.
		setNetwork(true);
		initAndLogin("game-key");

		await("waiting data delivered", () -> Map.of((short) 7, 300).equals(server.getScores(sid))
				&& server.getAchievements(sid).contains((short) 9));
		// After delivery the table is emptied, and its scores list reads null.
		await("table emptied", () -> GameContext.session.getKeyValueTable().scores == null);
	}

	@Test
	public void uploadWithoutLoginIsKeptAndReported() {
		// An empty key means no login, so the uploads are kept and the not-logged-in message is
		// shown.
		initAndLogin("");

		WebNetInterface.UploadScore(2, 10, "score");
		awaitToast("您没有登录！将在下次登录后上传积分");
		WebNetInterface.SavePrivateData("saved later", "data");
		awaitToast("您没有登录！将在下次登录后上传数据");

		// SavePrivateData kept its data as the table's remark.
		assertEquals("saved later", GameContext.session.getKeyValueTable().remark);
	}

	@Test
	public void privateDataIsStoredAndReadBack() {
		initAndLogin("game-key");

		// both wait dialogs open before the first answer
		WebNetInterface.SavePrivateData("level=9", "save");
		// Waiting for the later fetch's toast is enough, because the save's toast is then checked
		// as already shown and no wait dialog is left open.
		WebNetInterface.GetPrivateData("read");
		awaitToast("获取数据成功");

		assertTrue(ShadowToast.showedToast("上传数据成功"));
		assertEquals("level=9", server.getPrivateData(sid()));
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void scoreAndAchievementQueriesAreNotOffered() {
		initAndLogin("game-key");

		// These calls skip the network and login check and queue their tasks anyway. The answers
		// arrive as the busy-network failure toasts.
		WebNetInterface.GetScore(10, "scores");
		awaitToast("网络拥堵！请稍候获取积分");
		WebNetInterface.GetAchievement(10, "achievements");
		awaitToast("网络拥堵！请稍候获取成就");
	}

	@Test
	public void gotoWebOpensTheRequestedPage() {
		initAndLogin("game-key");

		// Page 2 loads game-ranking.html with cpId and gameId as query parameters.
		WebNetMain main = openGameCenter(2);

		assertEquals("file:///android_asset/html/game-ranking.html?cpId=" + CP_ID + "&gameId=" + GAME_ID,
				lastUrl(main.webView));
	}

	@Test
	public void gotoWebWithoutNetworkShowsTheConnectFailure() {
		initAndLogin("game-key");
		// With the network off after login, GotoWeb answers through the messenger and starts no
		// activity.
		setNetwork(false);

		WebNetInterface.GotoWeb(0);

		awaitToast("没有网络链接，您只有链接网络后才能访问游戏中心！");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void smsAreSentOneAtATimeAndReported() {
		initAndLogin("game-key");
		// Two sends in a row: only the first reaches SmsManager, because the second finds the
		// queue already busy.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

		WebNetInterface.SendSMS("10086", "pay 1", "first");
		WebNetInterface.SendSMS("10087", "pay 2", "second");
		assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("pay 1", sms.getLastSentTextMessageParams().getText());

		// the radio's part: the sent-result broadcast with RESULT_OK
		game.getApplicationContext().sendOrderedBroadcast(new Intent(GameContext.smsSendRecoverAction),
				null, null, null, Activity.RESULT_OK, null, null);
		// The RESULT_OK broadcast leads to SendSMSCB with the first mark, and then the queued
		// second message is sent.
		awaitToast("支付成功");

		assertEquals(Collections.singletonList("SendSMSCB 1040 first"), callbacks);
		assertEquals("10087", sms.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void deviceWithoutLocationStartsAndStops() throws Exception {
		((ShadowContextImpl) Shadow.extract(game.getBaseContext())).setSystemService(Context.LOCATION_SERVICE, null);
		// The location service was taken away just before, so Init runs on a device with no
		// LocationManager.
		initAndLogin("game-key");
		TaskThread worker = GameContext.netTask;

		WebNetInterface.Destroy();

		// Destroy's requestStop must end the worker within 5 seconds. locationInfo stays null
		// because there was no location service.
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertNull(GameContext.locationInfo);
	}

	@Test
	public void crashIsReportedOnceAndReachesThePreviousHandler() {
		initAndLogin("game-key");
		openGameCenter(0);
		Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
		// By now the default handler is a CrashReporter. Installing again leaves that same handler
		// in place, and its previousHandler is not another CrashReporter, so one crash is not
		// reported twice.
		CrashReporter.install();
		assertSame(reporter, Thread.getDefaultUncaughtExceptionHandler());
		assertNotSame(CrashReporter.class, ((CrashReporter) reporter).previousHandler.getClass());

		RuntimeException crash = new RuntimeException("boom in the game");
		// Called directly on the test thread. Exactly one bug report with the message must reach
		// the stub, and the crash must reach the earlier handler exactly once, which
		// LibraryTestBase records in crashes.
		reporter.uncaughtException(Thread.currentThread(), crash);

		// Destroy stops the preloader thread too; on the JVM that ends in a report of its own
		assertEquals(1, server.getBugReports().stream().filter(bug -> bug.contains("boom in the game")).count());
		assertEquals(1, crashes.stream().filter(e -> e == crash).count());
	}
}
