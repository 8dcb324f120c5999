/*
 * Offers two static error paths. logError writes a message to the Android log at error level,
 * adding the exception's stack trace when one is given. reportBug puts a device and package header
 * in front of the message, adds a trace or a separator, and uploads the result as a bug report
 * request over the channel that GameContext.sendAdRequest returns.
 */
package com.tencent.webnet;

import android.os.Build;
import android.util.Log;

import com.qq.WapGame.ReportBugRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/*package*/ class ErrorLogger
{
	private static final String TAG = "QQWebNet";
	
	/**
	 * 用于记录Log日志(调试用途)
	 * @param msg
	 * @param e
	 */
	/* package */ protected static void logError(String msg, Exception e)
	{
		if (e != null)
	    {
	        ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
	        e.printStackTrace(new PrintStream(outbyte));
	        msg += "\n\t" + outbyte.toString();
		}
		
		Log.e(TAG, msg);
	}
	
	/**
	 * 用于在正式产品中汇报BUG
	 * @param msg
	 * @param e
	 */
	/* package */ protected static void reportBug(String msg, Exception e)
	{
		String packageString = "";
		if(GameContext.getActivity() != null)
		{
			packageString =GameContext.getActivity().getPackageName();
		}
		// The header replaces msg and the caller's text is appended after it; when there is no
		// activity, the package part is left empty.
		msg = "\n\tSDK:"+ GameContext.osApiLevel	+	"phone:"+ Build.MODEL + ","
		+ "SDK:" + Build.VERSION.SDK + ","
		+ "framwork:" + Build.VERSION.RELEASE 
		+ "game:" + packageString
		+"运行时错误！ " + msg;
		if (e != null) 
		{
			ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(outbyte));
			msg += "\n\t" + outbyte.toString();
			msg += "-------------------------------------------------------------------------\n\t";
		}
		else
		{
			// Without an exception only a newline is added, so both branches end with the same
			// separator line.
			msg += "\n\t";
			msg += "-------------------------------------------------------------------------\n\t";
		}

		// 根据错误日志生成上报信息
		UserConfig config = UserConfig.getInstance();
		HttpNet httpNet = null;
		try {
			String uin = config == null ? "" : (config.getValue(UserConfig.UIN_KEY) == null ? "" : (String)config.getValue(UserConfig.UIN_KEY));
			{
				ReportBugRequest req = new ReportBugRequest();
				req.setUin(uin);
				req.setCpId(GameContext.cpId);
				req.setGameId(GameContext.gameId);
				req.setVersion(GameContext.sdkVersion);
				req.setGameKey(GameContext.gameKey);
				req.setBugInfo(msg);
				httpNet = GameContext.sendAdRequest("reportBug");
				// The response is read only after the send succeeds; failures are ignored, and the
				// channel is disconnected whenever one was obtained.
				if(httpNet != null && httpNet.send(req.toByteArray())==true)
				{
					httpNet.receive();
				}
			}
		} catch (Exception e1) {
		}
		if(httpNet != null)
		{
			httpNet.disconnect();
		}
	}
}
