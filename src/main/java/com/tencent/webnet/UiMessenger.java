/*
 * Lets code on any thread drive Android UI feedback by wrapping results in Message objects and
 * posting them to a UiMessageHandler bound to the main looper. A WAIT code sent through
 * sendEmptyMessage opens a progress dialog. A later send or post call carries the result, and the
 * handler shows a toast that closes that dialog. The single ProgressDialog field is the shared
 * state, and in this code it is changed only from handler cases. Several result paths also deliver
 * a game callback, either here on the caller's thread or in the handler, as chosen by
 * GameContext.callbackOnUiThread.
 */
package com.tencent.webnet;

import android.app.ProgressDialog;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UiMessenger {

	/**
	 * At most one dialog is tracked: showProgressDialog replaces it, and showToast or
	 * dismissProgressDialog clears it to null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Bound to the main looper when the field is initialized, so an instance can be built on any
	 * thread and every message it sends is handled on the UI thread.
	 */
	private Handler handler = new UiMessageHandler(this, Looper.getMainLooper());

	// Message types to handle in UI thread
	protected static final int MSG_UPLOAD_SCORE_WAIT = 0;
	/**
	 * Values must stay distinct because UiMessageHandler switches on them; WAIT codes carry no
	 * data and go through sendEmptyMessage.
	 */
	protected static final int MSG_UPLOAD_SCORE_RESULT = 1;
	protected static final int MSG_FETCH_SCORE_WAIT = 2;
	protected static final int MSG_FETCH_SCORE_RESULT = 3;
	protected static final int MSG_UPLOAD_ACHIEVEMENT_WAIT = 4;
	protected static final int MSG_UPLOAD_ACHIEVEMENT_RESULT = 5;
	protected static final int MSG_FETCH_ACHIEVEMENT_WAIT = 6;
	protected static final int MSG_FETCH_ACHIEVEMENT_RESULT = 7;
	protected static final int MSG_UPLOAD_DATA_WAIT = 8;
	protected static final int MSG_UPLOAD_DATA_RESULT = 9;
	protected static final int MSG_FETCH_DATA_WAIT = 10;
	protected static final int MSG_FETCH_DATA_RESULT = 11;
	protected static final int MSG_ENTER_WAIT = 12;
	protected static final int MSG_PAY_RESULT = 13;
	protected static final int MSG_SMS_WAIT = 14;
	protected static final int MSG_SMS_RESULT = 15;
	protected static final int MSG_ENTER_WAIT_2 = 16;
	protected static final int MSG_CONNECT_RESULT = 17;
	protected static final int MSG_SHOW_TEXT = 18;
	protected static final int MSG_SYNC_WEIBO_RESULT = 19;

	// Constant strings used in messages
	private static final String GAME_CENTER_TITLE = "QQ游戏中心";
	private static final String NO_NETWORK_DEFERRED_MSG = "网络没有链接！将在下次登录后";
	private static final String NOT_LOGGED_IN_DEFERRED_MSG = "您没有登录！将在下次登录后";
	private static final String ENTERING_GAME_CENTER_MSG = "正在进入游戏中心，请稍候。";
	private static final String UPLOADING_DATA_MSG = "正在上传数据，请稍候。";
	private static final String FETCHING_DATA_MSG = "正在获取数据，请稍候。";
	private static final String CONNECT_GAME_CENTER_LABEL = "连接游戏中心";
	private static final String UPLOAD_SCORE_LABEL = "上传积分";
	private static final String FETCH_SCORE_LABEL = "获取积分";
	private static final String UPLOAD_ACHIEVEMENT_LABEL = "上传成就";
	private static final String FETCH_ACHIEVEMENT_LABEL = "获取成就";
	private static final String UPLOAD_DATA_LABEL = "上传数据";
	private static final String FETCH_DATA_LABEL = "获取数据";
	private static final String PAY_LABEL = "支付";
	private static final String SUCCESS_LABEL = "成功";
	private static final String NETWORK_BUSY_MSG = "网络拥堵！请稍候";

	protected UiMessenger() {

	}

	final void showProgressDialog(String title, String message,
			String positiveButton, String negativeButton,
			OnClickListener clickListener) {

		// This creates a view, so call it only on the UI thread, as UiMessageHandler does. The
		// dialog is kept so a later toast can dismiss it; one still showing is dismissed first.
		dismissProgressDialog();
		// Passing true makes the dialog indeterminate, showing a spinner with no progress value.
		progressDialog = ProgressDialog.show(GameContext.getActivity(), title,
				message, true);
	}

	/**
	 * Nulling the field makes repeated calls harmless, which matters because one handler case may
	 * call this and then showToast, which calls it again.
	 */
	protected void dismissProgressDialog() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Every toast closes the current progress dialog first, and that is how each RESULT message
	 * ends its WAIT dialog.
	 */
	final void showToast(String text) {

		dismissProgressDialog();
		Toast toast = Toast.makeText(GameContext.getActivity(), text,
				Toast.LENGTH_SHORT);
		// change the background transparency
		View toastView = toast.getView();
		Drawable background = toastView.getBackground();
		// Alpha runs from 0 to 255, so 178 leaves the background about 70 percent opaque (178/255
		// ≈ 0.70).
		background.setAlpha(178);
		toast.setView(toastView);
		toast.show();
	}

	/**
	 * A Message has only two int slots, so the result goes in arg1 and the score in arg2, while
	 * rank and key ride in a TaskInfo as index and label.
	 */
	protected void sendFetchScoreMessage(int result, int score, int rank,
			String key) {

		TaskInfo taskInfo = new TaskInfo(this);
		taskInfo.index = rank;
		taskInfo.label = key;
		Message message = new Message();
		message.what = MSG_FETCH_SCORE_RESULT;
		message.arg1 = result;
		message.arg2 = score;
		message.obj = taskInfo;
		handler.sendMessage(message);
	}

	/**
	 * Same layout as sendFetchScoreMessage: count goes in arg2, and the achieved flag and key go
	 * in a TaskState.
	 */
	protected void sendFetchAchievementMessage(int result, int count,
			int isAchieve, String key) {

		TaskState taskState = new TaskState(this);
		taskState.index = isAchieve;
		taskState.label = key;
		Message message = new Message();
		message.what = MSG_FETCH_ACHIEVEMENT_RESULT;
		message.arg1 = result;
		message.arg2 = count;
		message.obj = taskState;
		handler.sendMessage(message);
	}

	/**
	 * arg2 carries the amount and obj the key, but the handler's pay case reads only arg1.
	 */
	protected void sendPayMessage(int result, int money, String key) {

		Message message = new Message();
		message.what = MSG_PAY_RESULT;
		message.arg1 = result;
		message.arg2 = money;
		message.obj = key;
		handler.sendMessage(message);
	}

	/**
	 * When callbacks are not on the UI thread, SendSMSCB runs synchronously on the calling thread
	 * before the message is posted; otherwise the handler runs it when MSG_SMS_RESULT arrives.
	 */
	protected void sendSmsMessage(int result, String key) {

		// callbacks run directly when they are not dispatched on the UI thread
		if (!GameContext.callbackOnUiThread) {
			GameContext.webNetEvent.SendSMSCB(result, key);
		}

		Message message = new Message();
		message.what = MSG_SMS_RESULT;
		message.arg1 = result;
		message.obj = key;
		handler.sendMessage(message);
	}

	protected void sendUploadDataMessage(int result, String key) {

		Message message = new Message();
		message.what = MSG_UPLOAD_DATA_RESULT;
		message.arg1 = result;
		message.obj = key;
		handler.sendMessage(message);
	}

	protected void sendFetchDataMessage(int result, String key, String value) {

		Message message = new Message();
		message.what = MSG_FETCH_DATA_RESULT;
		message.arg1 = result;
		message.obj = key;
		handler.sendMessage(message);
	}

	/**
	 * Builds a fresh MessageBuffer so local failures take the same path as server replies. The
	 * cast to short wraps values outside its range, e.g. 40000 becomes -25536.
	 */
	protected void notifyUploadScoreFailure(int result, String key) {

		MessageBuffer serverResponse = new MessageBuffer();
		serverResponse.setKey(key);
		serverResponse.status = (short) result;
		postUploadScoreResult(serverResponse);
	}

	/**
	 * The same MessageBuffer goes both to the handler and to the direct callback, so a change made
	 * in one is visible in the other.
	 */
	protected void postUploadScoreResult(MessageBuffer serverResponse) {

		Message message = new Message();
		message.what = MSG_UPLOAD_SCORE_RESULT;
		message.obj = serverResponse;
		handler.sendMessage(message);

		if (!GameContext.callbackOnUiThread) {
			GameContext.webNetInternalEvent.onUploadScoreResult(serverResponse);
		}
	}

	protected void notifyUploadAchievementFailure(int result, String key) {

		MessageBuffer serverResponse = new MessageBuffer();
		serverResponse.setKey(key);
		serverResponse.status = (short) result;
		postUploadAchievementResult(serverResponse);
	}

	/**
	 * Same pattern as postUploadScoreResult, but with the achievement callback and message code.
	 */
	protected void postUploadAchievementResult(MessageBuffer serverResponse) {

		Message message = new Message();
		message.what = MSG_UPLOAD_ACHIEVEMENT_RESULT;
		message.obj = serverResponse;
		handler.sendMessage(message);

		if (!GameContext.callbackOnUiThread) {
			GameContext.webNetInternalEvent.onUploadAchievementResult(serverResponse);
		}
	}

	/**
	 * Only arg1 is set; the handler's connect case has no success toast, only failure texts.
	 */
	protected void sendConnectGameCenterMessage(int result) {

		Message message = new Message();
		message.what = MSG_CONNECT_RESULT;
		message.arg1 = result;
		handler.sendMessage(message);
	}

	/**
	 * Mirrors sendSmsMessage: SyncMicBlogCB runs here when callbacks are off the UI thread, and in
	 * the handler otherwise.
	 */
	protected void sendSyncMicBlogMessage(int result, String key) {

		if (!GameContext.callbackOnUiThread) {
			GameContext.webNetEvent.SyncMicBlogCB(result, key);
		}

		Message message = new Message();
		message.what = MSG_SYNC_WEIBO_RESULT;
		message.arg1 = result;
		message.obj = key;
		handler.sendMessage(message);
	}

	/**
	 * Used for the WAIT codes, which need no payload. Any what value is accepted, and a code with
	 * no handler case is dropped without notice.
	 */
	protected void sendEmptyMessage(int what) {

		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * Posts arbitrary text so background threads can show a toast without touching UI objects
	 * themselves.
	 */
	protected void ShowMessage(String msg) {

		Message message = new Message();
		message.what = MSG_SHOW_TEXT;
		message.obj = msg;
		handler.sendMessage(message);
	}
}
