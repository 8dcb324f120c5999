/*
 * Runs on the main looper and turns each message posted by UiMessenger into UI feedback. WAIT
 * codes open a progress dialog. RESULT codes read a status from arg1, or for score and achievement
 * uploads from a MessageBuffer in obj, and show a toast, which also closes any open dialog. For
 * upload, SMS and microblog results it also calls the game's callback here when
 * GameContext.callbackOnUiThread is set; otherwise UiMessenger has already called it on the
 * sender's thread.
 */
package com.tencent.webnet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps no state of its own: every dialog and toast goes through the messenger it was built with,
 * so the dialog bookkeeping stays in UiMessenger.
 */
class UiMessageHandler extends Handler {

	// Holds a reference to the messenger that posts to this handler
	final UiMessenger messenger;

	/**
	 * The looper decides which thread handleMessage runs on; UiMessenger passes the main looper,
	 * so dialogs and toasts are created on the UI thread.
	 */
	UiMessageHandler(UiMessenger messenger, Looper looper) {
		super(looper);
		this.messenger = messenger;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UiMessenger.MSG_UPLOAD_SCORE_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在上传数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_UPLOAD_SCORE_RESULT: {
				// obj must be a MessageBuffer here; postUploadScoreResult and
				// notifyUploadScoreFailure put one there, and any other object type would fail the
				// cast.
				MessageBuffer response = (MessageBuffer) msg.obj;
				// The callback fires before the toast, and only in UI-thread mode. In the other
				// mode postUploadScoreResult already called it on the sender's thread, so while
				// the flag is unchanged it runs on one path only.
				if (GameContext.callbackOnUiThread) {
					GameContext.webNetInternalEvent.onUploadScoreResult(response);
				}
				// status is a short. 0 means success, and the two not-logged-in codes share one
				// toast. No network has its own toast, and every other value, unknown ones
				// included, gets the network-busy toast.
				switch (response.status) {
					case WebNetEvent.NOT_LOGIN:
					case WebNetEvent.SERVER_RET_NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后上传积分");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后上传积分");
						break;
					case 0:
						messenger.showToast("上传积分成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候上传积分");
				}
				break;
			}
			case UiMessenger.MSG_FETCH_SCORE_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在获取数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_FETCH_SCORE_RESULT: {
				// Only arg1 is read; the score, rank and key that sendFetchScoreMessage packs into
				// arg2 and obj play no part in the toast.
				int result = msg.arg1;

				switch (result) {
					case WebNetEvent.NOT_LOGIN:
					case WebNetEvent.SERVER_RET_NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后获取积分");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后获取积分");
						break;
					case 0:
						messenger.showToast("获取积分成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候获取积分");
				}
				break;
			}
			case UiMessenger.MSG_UPLOAD_ACHIEVEMENT_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在上传数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_UPLOAD_ACHIEVEMENT_RESULT: {
				MessageBuffer response = (MessageBuffer) msg.obj;
				if (GameContext.callbackOnUiThread) {
					GameContext.webNetInternalEvent.onUploadAchievementResult(response);
				}
				switch (response.status) {
					case WebNetEvent.NOT_LOGIN:
					case WebNetEvent.SERVER_RET_NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后上传成就");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后上传成就");
						break;
					case 0:
						messenger.showToast("上传成就成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候上传成就");
				}
				break;
			}
			case UiMessenger.MSG_FETCH_ACHIEVEMENT_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在获取数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_FETCH_ACHIEVEMENT_RESULT: {
				int result = msg.arg1;

				switch (result) {
					case WebNetEvent.NOT_LOGIN:
					case WebNetEvent.SERVER_RET_NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后获取成就");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后获取成就");
						break;
					case 0:
						messenger.showToast("获取成就成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候获取成就");
				}
				break;
			}
			case UiMessenger.MSG_UPLOAD_DATA_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在上传数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_UPLOAD_DATA_RESULT: {
				int result = msg.arg1;

				switch (result) {
					case WebNetEvent.NOT_LOGIN:
					case WebNetEvent.SERVER_RET_NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后上传数据");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后上传数据");
						break;
					case 0:
						messenger.showToast("上传数据成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候上传数据");
				}
				break;
			}
			case UiMessenger.MSG_FETCH_DATA_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在获取数据，请稍候。", null, null, null);
				break;
			}
			case UiMessenger.MSG_FETCH_DATA_RESULT: {
				int result = msg.arg1;

				switch (result) {
					// The labels are in the opposite order from the other blocks, but both share
					// one body, so the result is the same.
					case WebNetEvent.SERVER_RET_NOT_LOGIN:
					case WebNetEvent.NOT_LOGIN: {
						messenger.showToast("您没有登录！将在下次登录后获取数据");
						break;
					}
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("网络没有链接！将在下次登录后获取数据");
						break;
					case 0:
						messenger.showToast("获取数据成功");
						break;
					default:
						messenger.showToast("网络拥堵！请稍候获取数据");
				}
				break;
			}
			case UiMessenger.MSG_ENTER_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在进入游戏中心，请稍候。", null, null, null);
				break;
			}
			// Unlike the upload and fetch results, there is no not-logged-in branch here. Only
			// no-network and 0 get their own text; every other code reports a payment failure.
			case UiMessenger.MSG_PAY_RESULT:
				messenger.dismissProgressDialog();
				// This case has no braces, so this result is scoped to the rest of the switch
				// body; later cases declare names only inside braced blocks, which keeps them from
				// clashing.
				int result = msg.arg1;

				switch (result) {
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("没有网络链接，您必须联网进行支付！");
						break;
					case 0:
						messenger.showToast("支付成功");
						break;
					default:
						messenger.showToast("支付失败");
				}
				break;
			case UiMessenger.MSG_SMS_WAIT: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在发送付费短信...", null, null, null);
				break;
			}
			case UiMessenger.MSG_SMS_RESULT: {
				messenger.dismissProgressDialog();
				// Hands the raw SMS result code and the key to the game callback before the toast;
				// sendSmsMessage does this on the sender's thread when the flag is off.
				if (GameContext.callbackOnUiThread) {
					GameContext.webNetEvent.SendSMSCB(msg.arg1, (String) msg.obj);
				}

				switch (msg.arg1) {
					case WebNetEvent.SendSMS_Event_OK:
						messenger.showToast("支付成功");
						break;
					case WebNetEvent.SendSMS_Event_Radio_Off:
						messenger.showToast("手机网络没有链接！");
						break;
					case WebNetEvent.SendSMS_Event_Generic_Failure:
						messenger.showToast("手机信号不稳定，请稍后再试！");
						break;
					case WebNetEvent.SendSMS_Event_NULL_PDU:
						messenger.showToast("短信格式错误！");
						break;
					default:
						messenger.showToast("支付失败");
				}
				break;
			}
			case UiMessenger.MSG_ENTER_WAIT_2: {
				messenger.showProgressDialog("QQ游戏中心",
						"正在进入游戏中心，请稍候。", null, null, null);
				break;
			}
			// There is no success branch: any code other than NET_NOT_AVAILABLE, 0 included, shows
			// the connect-failed toast.
			case UiMessenger.MSG_CONNECT_RESULT: {
				messenger.dismissProgressDialog();
				switch (msg.arg1) {
					case WebNetEvent.NET_NOT_AVAILABLE:
						messenger.showToast("没有网络链接，您只有链接网络后才能访问游戏中心！");
						break;
					default:
						messenger.showToast("连接游戏中心失败");
				}
				break;
			}
			case UiMessenger.MSG_SHOW_TEXT: {
				// obj carries the text from UiMessenger.ShowMessage; showToast also dismisses any
				// open progress dialog.
				messenger.showToast((String) msg.obj);
				break;
			}

			case UiMessenger.MSG_SYNC_WEIBO_RESULT: {
				messenger.dismissProgressDialog();
				if (GameContext.callbackOnUiThread) {
					GameContext.webNetEvent.SyncMicBlogCB(msg.arg1, (String) msg.obj);
				}

				switch (msg.arg1) {
					case WebNetEvent.SyncMicBlog_OK:
						messenger.showToast("同步微博成功");
						break;
					case WebNetEvent.SyncMicBlog_SERVER_RET_IMAGE_ERR:
						messenger.showToast("无法识别的图片格式");
						break;
					case WebNetEvent.SyncMicBlog_NOT_LOGIN:
						messenger.showToast("您还没有登录，请登录后同步微博");
						break;
					case WebNetEvent.SyncMicBlog_NOT_ID:
						messenger.showToast("您还没有开通微博");
						break;
					default:
						messenger.showToast("同步微博失败");
				}
				break;
			}
			// Unknown what codes are ignored, so a code added to UiMessenger without a case here
			// produces no UI.
			default:
				break;
		}
	}
}
