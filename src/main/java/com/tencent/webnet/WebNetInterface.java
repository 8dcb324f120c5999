/*
 * Static entry points a game calls, sharing their state through GameContext fields that Init fills
 * and Destroy clears. Init must come first: it creates the session, the UiMessenger and the
 * TaskThread worker, registers the SMS-sent receiver and queues the login work. After that, each
 * upload or fetch either posts a wait message and queues a task for the worker, or answers at once
 * through UiMessenger when there is no network or no login. In that case an upload keeps its data
 * in the session for the next login. SMS sends go through a per-instance queue that sends one
 * message at a time.
 */
package com.tencent.webnet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SmsManager;

import java.util.HashMap;
import java.util.Vector;

/**
 * 游戏调用的接口: 初始化, 进入游戏中心, 上传和获取数据, 发送短信
 */
public class WebNetInterface implements WebNetInternalEvent
{
	// 正在发送的短信标记
	protected String m_SMSCurMark = null;
	// 短信标记 -> 是否已回调(1)
	protected HashMap m_SMSCBMap = new HashMap();
	// 待发送的短信, 每项为 {目标号码, 内容, 标记}
	protected Vector m_SmsTaskList = new Vector();
	// 短信发送结果的接收者
	private static SmsSendReceiver smsSendReceiver = null;

	/**
	 * 初始化: 保存游戏信息, 启动网络任务, 登录
	 */
	public static void Init(Activity activity, WebNetEvent event, int cpId, int gameId, String gameKey)
	{
		GameContext.activity = activity;
		GameContext.webNetEvent = event;
		GameContext.webNetInterface = new WebNetInterface();
		GameContext.webNetInternalEvent = GameContext.webNetInterface;
		GameContext.cpId = cpId;
		GameContext.gameId = gameId;
		GameContext.gameKey = gameKey;
		GameContext.osApiLevel = Integer.toString(Build.VERSION.SDK_INT);
		GameContext.osName = "Android";
		GameContext.osVersion = Build.VERSION.RELEASE;
		GameContext.session = UserConfig.getInstance();
		GameContext.uiMessenger = new UiMessenger();
		GameContext.netTask = new TaskThread();

		// The receiver picks up the broadcast fired by the PendingIntent from processSmsTasks. On
		// Android 13 and later a runtime receiver takes an exported flag, and NOT_EXPORTED limits
		// it to this app's own broadcasts. Destroy unregisters it from the same application
		// context.
		smsSendReceiver = new SmsSendReceiver();
		IntentFilter filter = new IntentFilter(GameContext.smsSendRecoverAction);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			activity.getApplicationContext().registerReceiver(smsSendReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			activity.getApplicationContext().registerReceiver(smsSendReceiver, filter);

		// Login is queued first. The install report is queued only when the session is not marked
		// as updated, and the message fetch goes last.
		enqueue(TaskThread.TASK_UPDATE_LOGIN);
		if (!GameContext.session.isUpdated())
			enqueue(TaskThread.TASK_REPORT_INSTALL);
		enqueue(TaskThread.TASK_GET_MESSAGE);
	}

	/**
	 * 释放: 停止网络任务和短信接收, 清除初始化的信息
	 */
	public static void Destroy()
	{
		// The null checks let Destroy run before Init, or twice, without touching missing objects.
		if (GameContext.netTask != null)
			GameContext.netTask.requestStop();
		if (smsSendReceiver != null && GameContext.activity != null)
			GameContext.activity.getApplicationContext().unregisterReceiver(smsSendReceiver);
		// The fields are cleared only after the receiver is unregistered, because unregistering
		// needs GameContext.activity.
		smsSendReceiver = null;
		GameContext.netTask = null;
		GameContext.session = null;
		GameContext.uiMessenger = null;
		GameContext.webNetInterface = null;
		GameContext.webNetInternalEvent = null;
		GameContext.webNetEvent = null;
		GameContext.activity = null;
	}

	/**
	 * 网络是否不可用
	 */
	public static boolean isNetworkUnavailable()
	{
		Activity activity = GameContext.getActivity();
		// Without an activity there is no context to ask, so the network counts as unavailable.
		if (activity == null)
			return true;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as unavailable.
		return info == null || !info.isConnected();
	}

	/**
	 * 进入游戏中心: 0 大厅, 1 我的游戏记录, 2 游戏排名, 3 我的成就
	 */
	public static void GotoWeb(int page)
	{
		if (isNetworkUnavailable()) {
			GameContext.uiMessenger.sendConnectGameCenterMessage(WebNetEvent.NET_NOT_AVAILABLE);
			return;
		}
		// The start page goes through a static field rather than the intent, so it must be set
		// before startActivity.
		WebNetMain.startPage = page;
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_ENTER_WAIT);
		GameContext.activity.startActivity(new Intent(GameContext.activity, WebNetMain.class));
	}

	/**
	 * 上传积分, 不能上传时保存到下次登录后上传
	 */
	public static void UploadScore(int key, int value, String command)
	{
		// On failure the score is kept with setIntValue under its key and the failure is reported
		// at once. GameCallsTest shows such a kept score reaching the server after the next login.
		int error = unavailableReason();
		if (error != 0) {
			GameContext.session.setIntValue(key, value);
			GameContext.uiMessenger.notifyUploadScoreFailure(error, command);
			return;
		}
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_UPLOAD_SCORE_WAIT);
		// The task carries key, value and command, boxed, in that order.
		enqueue(TaskThread.TASK_UPDATE_SCORE, Integer.valueOf(key), Integer.valueOf(value), command);
	}

	/**
	 * 上传成就, 不能上传时保存到下次登录后上传
	 */
	public static void UploadAchievement(int key, String command)
	{
		int error = unavailableReason();
		if (error != 0) {
			// addItem keeps the achievement key for the next login.
			GameContext.session.addItem(key);
			GameContext.uiMessenger.notifyUploadAchievementFailure(error, command);
			return;
		}
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_UPLOAD_ACHIEVEMENT_WAIT);
		enqueue(TaskThread.TASK_UPLOAD_ACHIEVEMENT, Integer.valueOf(key), command);
	}

	/**
	 * 保存私有数据, 不能上传时保存到下次登录后上传
	 */
	public static void SavePrivateData(String data, String command)
	{
		int error = unavailableReason();
		if (error != 0) {
			// setRemark keeps the data string in the session as its remark.
			GameContext.session.setRemark(data);
			GameContext.uiMessenger.sendUploadDataMessage(error, command);
			return;
		}
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_UPLOAD_DATA_WAIT);
		enqueue(TaskThread.TASK_SAVE_PRIVATE_DATA, data, command);
	}

	/**
	 * 获取私有数据
	 */
	public static void GetPrivateData(String command)
	{
		// A fetch has nothing to keep, so on failure it answers at once with null data.
		int error = unavailableReason();
		if (error != 0) {
			GameContext.uiMessenger.sendFetchDataMessage(error, command, null);
			return;
		}
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_FETCH_DATA_WAIT);
		enqueue(TaskThread.TASK_FETCH_DATA, command);
	}

	/**
	 * 获取积分(未开放)
	 */
	public static void GetScore(int recordNum, String command)
	{
		// Unlike the calls above, there is no network or login check: the wait message is posted
		// and the task is queued as is.
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_FETCH_SCORE_WAIT);
		enqueue(TaskThread.TASK_GET_SCORE, Integer.valueOf(recordNum), command);
	}

	/**
	 * 获取成就(未开放)
	 */
	public static void GetAchievement(int recordNum, String command)
	{
		GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_FETCH_ACHIEVEMENT_WAIT);
		enqueue(TaskThread.TASK_GET_ACHIEVEMENT, Integer.valueOf(recordNum), command);
	}

	/**
	 * 发送短信, 结果由SendSMSCB回调
	 */
	public static void SendSMS(String destNo, String text, String mark)
	{
		// Needs the instance Init stored in GameContext, since the queue lives on it.
		WebNetInterface self = GameContext.webNetInterface;
		synchronized (self.m_SmsTaskList) {
			// Each task is {number, text, mark}. The lock spans the add and the size check, so
			// only a caller that finds the list was empty starts sending. For example, two quick
			// calls give sizes 1 and 2, and only the first sends.
			self.m_SmsTaskList.add(new String[] { destNo, text, mark });
			GameContext.uiMessenger.sendEmptyMessage(UiMessenger.MSG_SMS_WAIT);
			// 没有正在发送的短信时开始发送
			if (self.m_SmsTaskList.size() == 1)
				self.processSmsTasks();
		}
	}

	/**
	 * 发送队列中的第一条短信
	 */
	protected void processSmsTasks()
	{
		// The head task is read, not removed, so the list stays non-empty while it is being sent
		// and SendSMS keeps queueing behind it. An empty list clears the current mark.
		synchronized (m_SmsTaskList) {
			if (m_SmsTaskList.isEmpty()) {
				m_SMSCurMark = null;
				return;
			}
			String[] task = (String[]) m_SmsTaskList.get(0);
			m_SMSCurMark = task[2];
			// The mark is entered with 0, meaning not yet called back. A repeated mark overwrites
			// its earlier entry.
			m_SMSCBMap.put(task[2], 0);
			// The sent result comes back as a smsSendRecoverAction broadcast to the receiver
			// registered in Init. FLAG_IMMUTABLE gives the mutability flag that newer Android
			// requires.
			PendingIntent sentIntent = PendingIntent.getBroadcast(GameContext.activity, 0,
					new Intent(GameContext.smsSendRecoverAction), PendingIntent.FLAG_IMMUTABLE);
			SmsManager.getDefault().sendTextMessage(task[0], null, task[1], sentIntent, null);
		}
	}

	/**
	 * Both result callbacks only log per-entry server errors. Nothing is passed to the game from
	 * here.
	 */
	public void onUploadScoreResult(MessageBuffer result)
	{
		logEntryErrors(result);
	}

	public void onUploadAchievementResult(MessageBuffer result)
	{
		logEntryErrors(result);
	}

	// 打印每个积分和成就的服务器错误
	private static void logEntryErrors(MessageBuffer result)
	{
		// Either list may be null, and a null list is skipped. Every entry with a non-zero status
		// is logged with that status.
		Vector[] lists = { result.scoreResults, result.achievementResults };
		for (Vector list : lists) {
			if (list == null)
				continue;
			for (Object entry : list) {
				if (((MessageEntry) entry).status != 0)
					TaskThread.logServerError(((MessageEntry) entry).status);
			}
		}
	}

	// 不能联网的原因, 可以联网时为0
	private static int unavailableReason()
	{
		// The network is checked before the login, so with neither the reason is
		// NET_NOT_AVAILABLE.
		if (isNetworkUnavailable())
			return WebNetEvent.NET_NOT_AVAILABLE;
		if (!GameContext.session.isLoggedIn())
			return WebNetEvent.NOT_LOGIN;
		return 0;
	}

	private static void enqueue(int type, Object... params)
	{
		// All params are added in call order before the task is queued, so the worker never
		// receives a half-filled task.
		Task task = GameContext.netTask.createTask(type);
		for (Object param : params)
			task.addParam(param);
		GameContext.netTask.enqueueTask(task);
	}
}
