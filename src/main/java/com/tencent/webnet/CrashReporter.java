/*
 * Turns any uncaught exception into a logged and uploaded crash report, then passes the exception
 * on to the default handler that was in place before. install() creates the single instance. Its
 * constructor records the previous default handler and registers itself in its place.
 * uncaughtException() writes the stack trace into a string with device and package details, logs
 * it, sends it as a bug report request, shuts the web layer down and finally delegates to the
 * recorded handler.
 */
package com.tencent.webnet;

import android.os.Build;

import com.qq.WapGame.ReportBugRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 错误报告者
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler
{
	public static void install() {
        Thread.UncaughtExceptionHandler expHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Class names are compared so that a second install() leaves the chain as it is, instead
        // of registering a reporter that forwards to another reporter.
        if (expHandler.getClass().getName().equals(CrashReporter.class.getName()))
            return ;
        new CrashReporter();
	}
    
    private CrashReporter() {
        // The old handler must be captured before it is replaced, because uncaughtException()
        // forwards to it at the end.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    protected Thread.UncaughtExceptionHandler previousHandler = null;
    
    /**
	 * 与UncaughtException接口的实现挂钩，用于向后台汇报崩溃信息并进行处理
	 */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
        ex.printStackTrace(new PrintStream(outbyte));
		String packageString = "";
		if(GameContext.getActivity() != null)
		{
			packageString =GameContext.getActivity().getPackageName();
		}
		String msg = "\n\tSDK:20120406143353" + "phone:"+ Build.MODEL + ","
			+ "SDK:" + Build.VERSION.SDK + ","
			+ "framwork:" + Build.VERSION.RELEASE + "game:" + packageString;
        msg += "\n\t" + outbyte.toString();
        msg += "-------------------------------------------------------------------------\n\t";
    	if (GameContext.isChineseLocale) 
	        ErrorLogger.logError("未捕获异常 = " + msg, null);
   		else
	        ErrorLogger.logError("global uncatch Exception = " + msg, null);

    	UserConfig config = UserConfig.getInstance();
    	HttpNet httpNet = null;
		try
		{
			// The uin is empty when there is no config or the key is unset; a stored value must be
			// a String for the cast to pass.
			String uin = config == null ? "" : (config.getValue(UserConfig.UIN_KEY) == null ? "" : (String)config.getValue(UserConfig.UIN_KEY));
			ReportBugRequest req = new ReportBugRequest();
			req.setUin(uin);
			req.setCpId(GameContext.cpId);
			req.setGameId(GameContext.gameId);
			req.setVersion(GameContext.sdkVersion);
			req.setGameKey(GameContext.gameKey);
			req.setBugInfo(msg);
			httpNet = GameContext.sendAdRequest("reportBug");
			// The reply is read only after a successful send, and any exception here is swallowed
			// so that the handler still reaches the delegation below.
			if (httpNet != null && httpNet.send(req.toByteArray()) == true)
			{
				httpNet.receive();
			}
		}
		catch (Exception e) { }
		if (httpNet != null)
			httpNet.disconnect();
		WebNetInterface.Destroy();
  		// Delegating last keeps the normal crash handling in place after the report has been
  		// attempted.
  		previousHandler.uncaughtException(thread, ex);
    }
}
