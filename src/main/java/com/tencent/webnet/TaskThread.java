/*
 * Runs queued network jobs for the game one at a time on a single background thread. Callers build
 * a Task with createTask, add its parameters, and hand it to enqueueTask, which also starts the
 * thread on first use. The run loop takes tasks in FIFO order and switches on the type. Each
 * request method builds a wire object, sends it through the shared httpHandler obtained from
 * GameContext, parses any reply with JceInputStream, and reports to the UI messenger or to user
 * and session state. Most task types then queue an upload-local task, so data left in the session
 * by earlier failed uploads gets resent.
 */
package com.tencent.webnet;

import android.content.Context;
import android.location.LocationManager;
import android.os.Message;

import com.qq.WapGame.AchInfo;
import com.qq.WapGame.CRst;
import com.qq.WapGame.CScoreInfo;
import com.qq.WapGame.GPSInfo;
import com.qq.WapGame.GetGamePrivateDataCS;
import com.qq.WapGame.GetGamePrivateDataSC;
import com.qq.WapGame.GetMsgRequest;
import com.qq.WapGame.GetMsgResponse;
import com.qq.WapGame.ReportInstallCS;
import com.qq.WapGame.ReportInstallSC;
import com.qq.WapGame.ReportPlayerGameCS;
import com.qq.WapGame.ReportPlayerGpsCS;
import com.qq.WapGame.UpdateCS;
import com.qq.WapGame.UpdateDataCS;
import com.qq.WapGame.UpdateDataSC;
import com.qq.WapGame.UpdateImgCS;
import com.qq.WapGame.UpdateImgSC;
import com.qq.WapGame.UpdateSC;
import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The task queue is only touched inside synchronized (this) blocks, in enqueueTask and in the
 * dequeue step of run.
 */
class TaskThread extends Thread {

	/**
	 * Every request method assigns this field, then disconnects it and sets it to null before
	 * returning. Requests never overlap because they all run on this thread from the run switch.
	 */
	private HttpNet httpHandler = null;
	/**
	 * Set to true only by enqueueTask, which starts the thread at the same time. Set to false by a
	 * TASK_STOP task, which ends the run loop.
	 */
	private boolean running = false; // 线程是否继续运行
	private Vector taskQueue = new Vector();
	/**
	 * A null value means there is nothing to do, and the loop just sleeps briefly on that pass.
	 */
	private Task currentTask = null;

	/**
	 * These codes are stored in Task.type and dispatched by the switch in run. Any other value
	 * falls to the default case and is dropped.
	 */
	protected static final int TASK_RESET = 0; // 等待，复位，系统默认
	protected static final int TASK_STOP = 1; // 停止线程
	protected static final int TASK_UPDATE_SCORE = 2; // 上传数据CS
	protected static final int TASK_GET_SCORE = 3; // 获取积分, 直接回调结果
	protected static final int TASK_UPLOAD_ACHIEVEMENT = 4; // 上传成就CS
	protected static final int TASK_GET_ACHIEVEMENT = 5; // 获取成就, 直接回调结果
	protected static final int TASK_SAVE_PRIVATE_DATA = 7; // 上传私有数据CS
	protected static final int TASK_FETCH_DATA = 8; // 取玩家数据CS
	protected static final int TASK_UPLOAD_LOCAL = 9; // 上传本地数据
	protected static final int TASK_UPDATE_LOGIN = 10; // 登陆CS
	protected static final int TASK_UPDATE_GPS = 11; // 上传GPS
	protected static final int TASK_REPORT_GAME = 12; // 报告联网使用次数
	protected static final int TASK_UPLOAD_IMAGE = 13; // 上传微博
	protected static final int TASK_REPORT_INSTALL = 15; // 报告安装成功
	protected static final int TASK_GET_MESSAGE = 16; // 取消息

	/**
	 * The new task is owned by this thread and has no parameters yet. Callers must add them in the
	 * order the matching case in run reads them.
	 */
	protected Task createTask(int type) {
		Task task = new Task(this);
		task.type = type;
		return task;
	}

	/**
	 * 运行
	 */
	public void run() {
		boolean reSetProxy = false;

		// Setting GameContext.netTask to null elsewhere also ends the loop at the next check.
		while (running && GameContext.netTask != null) {
			// The continue skips the clearing of currentTask below, so a task picked up during an
			// outage is kept and runs once the network returns. reSetProxy remembers the outage so
			// the proxy is refreshed first.
			if (WebNetInterface.isNetworkUnavailable()) {
				GameContext.sleepBriefly();
				reSetProxy = true;
				continue;
			}

			if (currentTask == null) { // 无任务等待
				GameContext.sleepBriefly();
			} else { // 有任务，执行任务
				// The proxy is refreshed only when there is a task to run. An outage with an empty
				// queue delays the refresh until work arrives.
				if (true == reSetProxy) {
					HttpNet.refreshProxy(GameContext.getActivity());
					reSetProxy = false;
				}

				switch (currentTask.type) {
				case TASK_RESET:
					GameContext.sleepBriefly();
					break;
				case TASK_STOP:
					running = false;
					break;
				// The parameters are cast in the order the enqueuer added them: Integer key,
				// Integer value, String command.
				case TASK_UPDATE_SCORE:
					updateScore(
							((Integer) currentTask.getParam(0)).intValue(),
							((Integer) currentTask.getParam(1)).intValue(),
							(String) currentTask.getParam(2));
					// After a network call, an upload-local task is queued so that scores,
					// achievements or remarks left in the session by a failure get another try.
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_UPLOAD_ACHIEVEMENT:
					uploadAchievement(((Integer) currentTask.getParam(0)),
							(String) currentTask.getParam(1));
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_SAVE_PRIVATE_DATA:
					savePrivateData((String) currentTask.getParam(0),
							(String) currentTask.getParam(1));
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				// getScore and getAchievement do not touch the network, but they still queue an
				// upload-local task.
				case TASK_GET_SCORE:
					getScore(((Integer) currentTask.getParam(0))
							.intValue(), (String) currentTask.getParam(1));
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_GET_ACHIEVEMENT:
					getAchievement(((Integer) currentTask.getParam(0))
							.intValue(), (String) currentTask.getParam(1));
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_FETCH_DATA:
					fetchData((String) currentTask.getParam(0));
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				// Upload-local does not queue another upload-local, so the chain stops here.
				case TASK_UPLOAD_LOCAL:
					uploadLocalData();
					break;
				case TASK_UPDATE_LOGIN:
					updateLogin();
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_UPDATE_GPS:
					updateGps();
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_REPORT_GAME:
					reportPlayerGame();
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				// Image upload is the only request type that does not queue an upload-local task.
				case TASK_UPLOAD_IMAGE:
					uploadImage((String) currentTask.getParam(0),
							(byte[]) currentTask.getParam(1),
							(String) currentTask.getParam(2));
					break;
				case TASK_REPORT_INSTALL:
					reportInstall();
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;
				case TASK_GET_MESSAGE:
					getMessage();
					enqueueTask(createTask(TASK_UPLOAD_LOCAL));
					break;

				default:
					break;
				}
			}
			// The task from this pass is dropped whether it succeeded or failed. The next one is
			// taken from the head of the queue under the same lock that enqueueTask uses.
			currentTask = null;
			synchronized (this) {
				if (!taskQueue.isEmpty()) {
					currentTask = (Task) taskQueue.get(0);
					taskQueue.remove(0);
				}
			}
		}

		// Once the loop ends, the location source is destroyed and the shared reference is
		// cleared, so the next TaskThread constructor creates a fresh one.
		if (GameContext.locationInfo != null) {
			GameContext.locationInfo.Destroy();
		}
		GameContext.locationInfo = null;
		
		//尝试级联释放资源
		System.gc();
	}

	/**
	 * Location tracking and the proxy are set up only when an activity is available. The thread
	 * itself does not start until the first enqueueTask call.
	 */
	protected TaskThread() {
		super();
		setName("TaskThread");

		if (GameContext.getActivity() != null) {
			GameContext.locationInfo = new LocationInfo(
					(LocationManager) GameContext.getActivity()
							.getSystemService(Context.LOCATION_SERVICE));

			// 动态设置socket属性
			HttpNet.refreshProxy(GameContext.getActivity());
		}
	}

	/**
	 * requestStop, 强制线程终止
	 */
	protected void requestStop() {
		// Does nothing if the thread was never started or has already stopped. Otherwise the stop
		// task queues behind any pending tasks, so those run first, while preloading stops right
		// away.
		if (running == false) {
			return;
		}

		enqueueTask(createTask(TASK_STOP));

		PagePreloader.stopPreload();
	}

	/**
	 * enqueueTask, 加入一个任务到任务列表
	 */
	protected void enqueueTask(Task inTask) {
		synchronized (this) {
			if (!taskQueue.add(inTask)) {
				if (GameContext.isChineseLocale)
					ErrorLogger.logError("加入任务队列失败!", null);
				else
					ErrorLogger.logError("add task error", null);
			}
			// Checking and setting running inside the same lock as the add keeps two concurrent
			// first enqueues from both calling start.
			if (running == false) {
				running = true;
				start();
			}
		}
	}

	/**
	 * uploadData, 上传积分、成就和私有数据
	 */
	private MessageBuffer uploadData(UploadRequest inRequest) { // 上传分数,报告成就
		byte[] result = null;
		MessageBuffer ret = new MessageBuffer();
		UpdateDataCS updateCS = null;
		ArrayList scores = new ArrayList();
		CScoreInfo score = null;
		ArrayList item = new ArrayList();
		AchInfo achInfo = null;
		UpdateDataSC updateSC = null;

		// Either list may be null, for example when a request carries only a remark. In that case
		// an empty list is sent.
		if (inRequest.scores != null) {
			for (int i = 0; i < inRequest.scores.size(); i++) {
				TimestampedCodeValue s = (TimestampedCodeValue) inRequest.scores
						.get(i);
				score = new CScoreInfo(s.code, s.value, s.timestamp);
				scores.add(score);
			}
		}
		if (inRequest.items != null) {
			for (int i = 0; i < inRequest.items.size(); i++) {
				TimestampedCode s = (TimestampedCode) inRequest.items.get(i);

				achInfo = new AchInfo(s.command, s.timestamp);
				item.add(achInfo);
			}
		}

		// GPS位置信息
		GPSInfo gpsInfo = new GPSInfo();
		// GPS data is filled in best effort. If a getter throws, the remaining fields keep their
		// defaults and the request is still sent. The getters are static, so the locationInfo
		// check only decides whether to try.
		if (GameContext.locationInfo != null) {
			try {
				gpsInfo.setCoordX(Double.toString(LocationInfo.getLongitude()));
				gpsInfo.setCoordY(Double.toString(LocationInfo.getLatitude()));

				// The short casts keep only the low 16 bits, so a value of 70000 is sent as 4464.
				gpsInfo.setMcc((short) LocationInfo.getMobileCountryCode());
				gpsInfo.setMnc((short) LocationInfo.getMobileNetworkCode());
				gpsInfo.setLac((short) LocationInfo.getLocationAreaCode());
				gpsInfo.setCellId((short) LocationInfo.getCellId());

				gpsInfo.setClientIp(Integer.toString(LocationInfo
						.getIpAddress()));
				gpsInfo.setWifiMac(LocationInfo.getMacAddress());

			} catch (Exception e) {
				if (GameContext.isChineseLocale)
					ErrorLogger.logError("获取GPS信息失败 ", e);
				else
					ErrorLogger.logError("task get GPS error", null);
			}
		}

		UserConfig user = UserConfig.getInstance();

		try {
			String sUin = "";
			if (user != null) {
				// A missing uin is sent as an empty string, just like a missing user config.
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}

			updateCS = new UpdateDataCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setScoreVector(scores);
			updateCS.setAchVector(item);
			updateCS.setPrivateData((inRequest.remark == null) ? ""
					: inRequest.remark);
			updateCS.setGpsInfo(gpsInfo);

			httpHandler = GameContext
					.sendAdRequest("updateData");
			// The steps run in order: connect, send, receive. Only the first failure is recorded,
			// and result stays null, so parsing is skipped.
			if (httpHandler == null) {
				ret.status = WebNetEvent.Error_Type_Connect;
			} else {
				if (!httpHandler.send(updateCS.toByteArray())) {
					ret.status = WebNetEvent.Error_Type_Send;
				} else {
					result = httpHandler.receive();
					if (result == null) {
						ret.status = WebNetEvent.Error_Type_Rec;
					}
				}
			}
			if (result != null) {
				updateSC = new UpdateDataSC();
				updateSC.readFrom(new JceInputStream(result));
				result = null;
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale) {
				ErrorLogger.logError(
						"上传积分成就信息失败是否gamekey不合法或没有添加INTERNET权限 ", e);
			} else
				ErrorLogger.logError("task update score error, uses permission INTERNET", e);
			ret.status = WebNetEvent.Error_Type_Sys;
		}
		// The server's rst replaces the status only when the transport succeeded. For example, an
		// rst of -1 makes the status -1, and callers then treat the upload as failed. Per-item
		// results are copied only in this case.
		if (updateSC != null && ret.status == 0) {
			ret.status = updateSC.getRst();
			ArrayList scoreRsts = updateSC.getScoreRstVector();
			if (scoreRsts != null) {
				for (int i = 0; i < scoreRsts.size(); ++i) {
					CRst r = (CRst) scoreRsts.get(i);
					ret.addScoreResult(r.getId(), r.getStat(), r.getMessage());
				}
			}

			ArrayList achRsts = updateSC.getAchRstVector();
			if (achRsts != null) {
				for (int i = 0; i < achRsts.size(); ++i) {
					CRst r = (CRst) achRsts.get(i);
					ret.addAchievementResult(r.getId(), r.getStat(), r.getMessage());
				}
			}
			ret.privateDataResult = updateSC.getPrivateDataRst();
		}

		// A non-zero rst in a parsed reply is logged whatever ret.status holds.
		if (updateSC != null && updateSC.getRst() != 0) {
			logServerError(ret.status);
		}

		updateCS = null;
		updateSC = null;
		// The disconnect runs on every path, including after a caught exception, so no connection
		// is left open between tasks.
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
		return ret;
	}

	/**
	 * updateScore, 更新玩家分数
	 */
	private int updateScore(int key, int value, String command) {
		UploadRequest request = new UploadRequest();
		int result;

		// The key is narrowed to a short, so a key of 40000 is sent as -25536.
		request.addScore((short) key, value);
		MessageBuffer resp = uploadData(request);
		resp.setKey(command);
		if (resp.status != 0) { // 如果上传不成功，写到session中
			GameContext.session.setIntValue(key, value);
		} else {
			UserConfig.getInstance().setValue("isUpdate", "true");
		}
		result = resp.status;
		GameContext.uiMessenger.postUploadScoreResult(resp);
		return result;
	}

	/**
	 * getScore, 直接回调结果，不联网
	 */
	private int getScore(int recordNum, String command) {
		GameContext.uiMessenger.sendFetchScoreMessage(WebNetEvent.FUNCTION_NA, recordNum, 0, command);
		
		return 0;
	}

	/**
	 * getAchievement, 另一种回调方式，不联网
	 * */
	private int getAchievement(int recordNum, String command) {
		GameContext.uiMessenger.sendFetchAchievementMessage(WebNetEvent.FUNCTION_NA, recordNum, 0, command);
		return 0;
	}

	/**
	 * uploadAchievement, 上传成就
	 */
	private int uploadAchievement(int key, String command) {
		int result;
		UploadRequest request = new UploadRequest();

		// On failure the code is added to the session table. On success isUpdate is set.
		request.addItem((short) key);
		MessageBuffer resp = uploadData(request);
		resp.setKey(command);
		if (resp.status != 0) { // 如果上传不成功，写到session中
			GameContext.session.addItem(key);
		} else {
			UserConfig.getInstance().setValue("isUpdate", "true");
		}
		result = resp.status;
		GameContext.uiMessenger.postUploadAchievementResult(resp);

		return result;
	}

	/**
	 * savePrivateData, 上传私有数据(备注信息)
	 */
	private int savePrivateData(String data, String command) {
		UploadRequest request = new UploadRequest();
		int result;

		request.setRemark(data);
		MessageBuffer resp = uploadData(request);
		resp.setKey(command);
		if (resp.status != 0) { // 如果上传不成功，写到session中
			GameContext.session.setRemark(data);
		}
		result = resp.status;

		GameContext.uiMessenger.sendUploadDataMessage(result, command);

		return result;
	}

	/**
	 * fetchData, 抓取玩家扩展数据
	 */
	private int fetchData(String command) {
		// Uses the same -104 to -107 codes as uploadData. msg stays null unless a reply was
		// parsed.
		int result = 0;
		byte[] recv = null;
		GetGamePrivateDataCS getCS = null;
		GetGamePrivateDataSC getSC = null;
		String msg = null;

		try {
			getCS = new GetGamePrivateDataCS();
			getCS.setGameId(GameContext.gameId);
			getCS.setCpId(GameContext.cpId);

			httpHandler = GameContext
					.sendAdRequest("updateData");
			if (httpHandler == null) {
				result = WebNetEvent.Error_Type_Connect;
			} else {
				if (!httpHandler.send(getCS.toByteArray())) {
					result = WebNetEvent.Error_Type_Send;
				} else {
					recv = httpHandler.receive();
					if (recv == null) {
						result = WebNetEvent.Error_Type_Rec;
					}
				}
			}

			if (recv != null) {
				getSC = new GetGamePrivateDataSC();
				getSC.readFrom(new JceInputStream(recv));
				recv = null;
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError("GetData error ", e);
			else
				ErrorLogger.logError("task GetDate error", e);
			result = WebNetEvent.Error_Type_Sys;
		}
		// The server status and value replace result and msg only when the transport succeeded.
		if (result == 0 && getSC != null) {
			result = getSC.getStatus();
			msg = getSC.getValue();
		}
		getCS = null;
		getSC = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;

		GameContext.uiMessenger.sendFetchDataMessage(result, command, msg);

		return result;
	}

	/**
	 * uploadLocalData, 上传本地数据
	 */
	private int uploadLocalData() {
		int result = 0;

		// Without a sid (not logged in), buffered data stays in place. updateLogin queues an
		// upload-local task once a new sid arrives.
		if (GameContext.session == null
				|| GameContext.session.getValue("sid") == null) {
			return 0;
		}
		UploadRequest request = null;
		request = GameContext.session.getKeyValueTable();
		if (request == null) {
			return 0;
		}
		// An empty remark counts as nothing to send. For example, a table with null scores, null
		// items and remark "" returns 0 without a request.
		if (request.scores == null && request.items == null
				&& (request.remark == null || request.remark.equals(""))) {
			return 0;
		}
		MessageBuffer resp = uploadData(request);
		resp.setKey("upload local data");
		if (resp.status == 0) {
			GameContext.session.initKeyValueTable();
			UserConfig.getInstance().setValue("isUpdate", "true");
		}
		result = resp.status;

		request = null;
		return result;
	}

	/**
	 * updateLogin, 登陆登陆刷新
	 */
	private void updateLogin() {
		byte[] result = null;
		UpdateCS updateCS = null;
		UpdateSC updateSC = null;

		// 检查预下载
		if (PagePreloader.instance == null) {
			new PagePreloader();
		}
		// 检查热更新
		HtmlUpdateDownloader htmlUpdateDownloader = HtmlUpdateDownloader
				.getInstance();

		UserConfig user = UserConfig.getInstance();

		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new UpdateCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setDeviceId(GameContext.macAddress != null ? GameContext.macAddress : "");

			httpHandler = GameContext
					.sendAdRequest("update");
			// Unlike uploadData, failures here record no status. A missing reply just skips all of
			// the processing below.
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					result = httpHandler.receive();
				}
			}
			if (result != null) {
				updateSC = new UpdateSC();
				updateSC.readFrom(new JceInputStream(result));
				result = null;
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError(
						"获取登录态失败是否gameky错误或没有申请INTERNET权限 ", e);
			else
				ErrorLogger.logError("task get login state error, uses permission INTERNET", e);
		}
		// 如果服务器返回有效的sid，则更新本地数据成功，登陆完成
		// else如果服务器返回的sid字段是空，则本地删除sid记录，登陆失败
		if (updateSC != null && updateSC.sid != null
				&& updateSC.sid.equals("") == false) {
			// The report-game and upload-local tasks are queued only when the sid differs from the
			// stored one, so a repeat login with the same sid reports nothing. run queues one more
			// upload-local after this method returns.
			if ((user.getValue("sid") == null ||                         //如果本地数据是空的 或 不等于本次登录返回的sid
					!((String)user.getValue("sid")).equals(updateSC.sid))
					&& GameContext.netTask != null){                    //上报使用次数并上传本地数据
				GameContext.netTask.enqueueTask(GameContext.netTask.createTask(TaskThread.TASK_REPORT_GAME));
				GameContext.netTask.enqueueTask(
						GameContext.netTask.createTask(TaskThread.TASK_UPLOAD_LOCAL));
			}
			// This write must come after the comparison above. Writing first would make the stored
			// sid always match.
			user.setValue("sid", updateSC.sid);
			user.setValue("uin", updateSC.uin);
			user.setValue("nickName", updateSC.nickName);
		} else if (updateSC != null
				&& (updateSC.sid == null || updateSC.sid.equals(""))) {
			// A reply without a sid is treated as logged out: sid and uin are cleared, while
			// nickName is left as it was.
			user.setValue("sid", null);
			user.setValue("uin", null);
		}
		
		//如果服务器返回的提示不空，则显示
		if (updateSC != null
				&& (updateSC.welcomeMsg.equals("") == false)) { 
			if(GameContext.uiMessenger != null)
				GameContext.uiMessenger.ShowMessage(updateSC.welcomeMsg);
		}
		

		// 检测服务器返回的最新的更新版本
		int iversion;
		// The version is compared as an integer against both the installed and the pending
		// version. For example, with current 5 and pending 6, a server value of 6 calls
		// resumeOrInstall, while 7 calls startDownload(url, 7).
		if (updateSC != null && updateSC.version != null
				&& updateSC.version.length() > 0) {
			iversion = Integer.parseInt(updateSC.version);
			if (iversion > htmlUpdateDownloader.currentVersion
					&& iversion > htmlUpdateDownloader.pendingVersion) {
				// 启动热更新下载
				htmlUpdateDownloader.startDownload(updateSC.url,
						iversion);
			} else {
				htmlUpdateDownloader.resumeOrInstall();
			}
		}

		// The server status is logged independently of how the sid was handled.
		if (updateSC != null && updateSC.status != 0) {
			logServerError(updateSC.status);
		}

		updateCS = null;
		updateSC = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * updateGps, 上传gps坐标
	 */
	private void updateGps() {
		ReportPlayerGpsCS updateCS = null;

		UserConfig user = UserConfig.getInstance();

		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new ReportPlayerGpsCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);

			GPSInfo gpsInfo = new GPSInfo();
			if (GameContext.locationInfo != null) {
				try {
					gpsInfo.setCoordX(Double.toString(LocationInfo
							.getLongitude()));
					gpsInfo.setCoordY(Double.toString(LocationInfo
							.getLatitude()));

					gpsInfo.setMcc((short) LocationInfo
							.getMobileCountryCode());
					gpsInfo.setMnc((short) LocationInfo
							.getMobileNetworkCode());
					gpsInfo.setLac((short) LocationInfo
							.getLocationAreaCode());
					gpsInfo.setCellId((short) LocationInfo.getCellId());
					gpsInfo.setClientIp(Integer.toString(LocationInfo
							.getIpAddress()));
					gpsInfo.setWifiMac(LocationInfo.getMacAddress());

				} catch (Exception e) {
					if (GameContext.isChineseLocale)
						ErrorLogger.logError("UpdateGPS 获取gps错误 ", e);
					else
						ErrorLogger.logError("task UpdateGPS error", e);
				}
			}
			updateCS.setGpsInfo(gpsInfo);

			httpHandler = GameContext
					.sendAdRequest("ReportPlayerGps");
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					httpHandler.receive();
				}
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError(
						"上传GPS信息失败是否gamekey错误或没有申明INTERNET权限 ", e);
			else
				ErrorLogger.logError("task UpdateGPS http error, uses permission INTERNET", e);
		}

		updateCS = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * reportPlayerGame, 上报使用次数
	 */
	private void reportPlayerGame() {
		ReportPlayerGameCS updateCS = null;

		UserConfig user = UserConfig.getInstance();

		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new ReportPlayerGameCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setDeviceId(GameContext.macAddress != null ? GameContext.macAddress : "");

			httpHandler = GameContext.sendAdRequest("reportPlayerGame");
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					httpHandler.receive();
				}
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError("报告使用次数错误是否没有申明INTERNET权限或gamekey错误 ",
						e);
			else
				ErrorLogger.logError("task ReportPlay http error, uses permission INTERNET or gamekey error",
						e);
		}

		updateCS = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * uploadImage, 上传图片到微博
	 */
	private void uploadImage(String msg, byte[] data, String command)// 上传图片
	{
		byte[] result = null;
		UpdateImgCS updateCS = null;
		UpdateImgSC updateSC = null;

		UserConfig user = UserConfig.getInstance();

		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new UpdateImgCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setImgData(data);
			updateCS.setImgType("jpeg");
			updateCS.setMsg(msg);

			httpHandler = GameContext.sendAdRequestWithParams(
					"updateImg", command);
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					result = httpHandler.receive();
				}
			}
			if (result != null) {
				updateSC = new UpdateImgSC();
				updateSC.readFrom(new JceInputStream(result));
				result = null;
			}

		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError(
						"同步微博失败是否没有申明INTERNET权限", e);
			else
				ErrorLogger.logError("task SyncMicBlog error, uses permission INTERNET", e);
		}

		if (updateSC != null) {
			// Status 0 maps to SyncMicBlog_OK, 3 to SyncMicBlog_NOT_ID, SERVER_RET_NOT_LOGIN to
			// SyncMicBlog_NOT_LOGIN, and anything else to SyncMicBlog_Error.
			switch (updateSC.status) {
			case 0:
				GameContext.uiMessenger.sendSyncMicBlogMessage(
						WebNetEvent.SyncMicBlog_OK,
						"同步微博成功");
				break;
			case 3:
				GameContext.uiMessenger.sendSyncMicBlogMessage(
						WebNetEvent.SyncMicBlog_NOT_ID,
						"您还没有开通微博！");
				break;
			case WebNetEvent.SERVER_RET_NOT_LOGIN:
				GameContext.uiMessenger.sendSyncMicBlogMessage(
						WebNetEvent.SyncMicBlog_NOT_LOGIN,
						"您还没有登录，请登录后同步微博!");
				break;
			default:
				GameContext.uiMessenger.sendSyncMicBlogMessage(
						WebNetEvent.SyncMicBlog_Error,
						"同步微博失败！");
				break;
			}
		}
		updateCS = null;
		updateSC = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * reportInstall, 报告安装成功
	 */
	private void reportInstall() {
		byte[] result = null;
		ReportInstallCS updateCS = null;
		ReportInstallSC updateSC = null;

		UserConfig user = UserConfig.getInstance();
		if (user == null) {
			return;
		}
		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new ReportInstallCS();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setDeviceId(GameContext.macAddress != null ? GameContext.macAddress : "");
			httpHandler = GameContext.sendAdRequest("reportInstall");
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					result = httpHandler.receive();
				}
			}
			if (result != null) {
				updateSC = new ReportInstallSC();
				updateSC.readFrom(new JceInputStream(result));
				result = null;
			}

		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError(
						"报告安装失败是否没有申明INTERNET权限 ", e);
			else
				ErrorLogger.logError("task HadInstall error, uses permission INTERNET", e);
		}

		if (updateSC != null) {
			switch (updateSC.status) {
			case 0:
				user.setUpdated(true);
				break;
			default:
				break;
			}
		}

		updateCS = null;
		updateSC = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * getMessage, 获取新消息数
	 */
	private void getMessage() {
		byte[] result = null;
		GetMsgRequest updateCS = null;
		GetMsgResponse response = null;

		UserConfig user = UserConfig.getInstance();
		if (user == null) {
			return;
		}
		try {
			String sUin = "";
			if (user != null) {
				sUin = user.getValue("uin") == null ? "" : (String) user
						.getValue("uin");
			}
			updateCS = new GetMsgRequest();
			updateCS.setUin(sUin);
			updateCS.setCpId(GameContext.cpId);
			updateCS.setGameId(GameContext.gameId);
			updateCS.setVersion(GameContext.sdkVersion);
			updateCS.setGameKey(GameContext.gameKey);
			updateCS.setDeviceId(GameContext.macAddress != null ? GameContext.macAddress : "");
			httpHandler = GameContext.sendAdRequest("getMsg");
			if (httpHandler != null) {
				if (httpHandler.send(updateCS.toByteArray())) {
					result = httpHandler.receive();
				}
			}
			if (result != null) {
				response = new GetMsgResponse();
				response.readFrom(new JceInputStream(result));
				result = null;

				// A non-zero status leaves messageCount unchanged and posts no message.
				if (response.status == 0) {
					GameContext.messageCount = (Integer) response.iValues.get("newMailNum");
					if (GameContext.webNetMain != null
							&& WebNetMain.handler != null) {
						Message msg = new Message();
						msg.what = 2;
						WebNetMain.handler.sendMessage(msg);
					}
				}
			} else {
				//没有联网就按没有消息处理
				GameContext.messageCount = 0;
				if (GameContext.webNetMain != null
						&& WebNetMain.handler != null) {
					Message msg = new Message();
					msg.what = 2;
					WebNetMain.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			if (GameContext.isChineseLocale)
				ErrorLogger.logError(
						"获取玩家数据失败是否gamekey失败或没有申明INTERNET权限 ", e);
			else
				ErrorLogger.logError("task GetMessage error, uses permission INTERNET", e);
		}

		updateCS = null;
		response = null;
		if (httpHandler != null) {
			httpHandler.disconnect();
		}
		httpHandler = null;
	}

	/**
	 * logServerError, 打印服务器错误
	 */
	protected static void logServerError(int error) {
		if (GameContext.isChineseLocale) {
			switch (error) {
			case -1:
				ErrorLogger.logError("服务器返回-1错误 ", null);
				break;
			case WebNetEvent.SERVER_RET_NOT_LOGIN:
				ErrorLogger.logError("登录数据错误 sid非法，请重新登录",
						null);
				break;
			case WebNetEvent.GAMEKEY_ERROR:
				ErrorLogger
						.logError("GameKey非法或没有生效或初始化失败？或游戏没有正式提交？或cpid gameid错误",
								null);
				break;
			default:
				ErrorLogger.logError("服务器返回未知错误 = " + error,
						null);
				break;
			}
		} else {
			switch (error) {
			case -1:
				ErrorLogger.logError("task server return -1", null);
				break;
			case WebNetEvent.SERVER_RET_NOT_LOGIN:
				ErrorLogger.logError("login sid error ", null);
				break;
			case WebNetEvent.GAMEKEY_ERROR:
				ErrorLogger.logError("GameKey error or init error", null);
				break;
			default:
				ErrorLogger
						.logError(
								"task server return unknow error code = "
										+ error, null);
				break;
			}
		}
	}
}
