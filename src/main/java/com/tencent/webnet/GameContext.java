package com.tencent.webnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Locale;

/**
 * 游戏的上下文
 */

class GameContext
{
	// 游戏的上下文信息
    protected static WebNetInterface webNetInterface = null;
    protected static WebNetEvent webNetEvent = null;
    protected static WebNetInternalEvent webNetInternalEvent = null;
    protected static TaskThread netTask = null;
    protected static UserConfig session = null;
    protected static UiMessenger uiMessenger = null;
    protected static Activity activity = null;
    protected static int cpId = 0;
    protected static int gameId = 0;
    protected static String gameKey = null;
    protected static LocationInfo locationInfo = null;
    protected static WebNetMain webNetMain = null;
    protected static  int loadCount= 0;
    protected static  int errorCount= 0;
	protected static String osName=null;
	protected static String osApiLevel=null;
    protected static String osVersion=null; 
    protected static String macAddress=null; 

    protected static Activity getActivity()
    {
     if(webNetMain!=null)
       {return webNetMain;}     
     else if(activity!=null)
       {return activity;}      	
     else
       {return null;}
    }

   protected static AdItem []adItems=null;
   protected static int messageCount=-1;   
   protected static final String adBaseUrl="http://webnet.example/g/zxcvb/ad/";
    protected static final String payFormUrl= "http://webnet.example/g/android/payForm.g?";
    protected static final String downloadUrl="http://webnet.example/g/ad/j_down.g?";  
   protected static final String htmlDirectory="/html/";    //子目录
   protected static final String htmlTempDirectory="/htmltemp/";
   protected static final String downloadConfigFileName="MyDownLoadConfig";
   
   
    protected static int sleepBriefly()
    {
        try
        {
            java.lang.Thread.sleep(100);    
            return 100;   //毫秒
        }
        catch(Exception e)
        {
            if(isChineseLocale)
                ErrorLogger.logError("调用sleep失败 ", e);
            else
                ErrorLogger.logError("call sleep error ", e);
        	
             return  0;
        }
    }

    protected static HttpNet sendAdRequest(String id)
   {
   String args="";
      return  sendAdRequestWithParams(id,args);
   }
   
    protected static HttpNet sendAdRequestWithParams(String id, String args)
   {
   HttpNet entity=new HttpNet();
   
    UserConfig session=UserConfig.getInstance();
	String sid=null;
    if(session==null)
    {
        sid="";
    }
    else
    {
      if(session.getValue("sid")==null)
      {
         sid="";
     }else
     {
       sid=(String)session.getValue("sid");
     }
  }
  String url=GameContext.adBaseUrl +id+".g?sid="+  sid+args;   
  if(entity.connect(url))
  {return entity;}
  else
  {return null;}
  }

 
    protected static boolean hasActivityFor(final Context context, final String action) {
        final PackageManager packageManager = context.getPackageManager();

        final Intent intent = new Intent(action);
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfos.isEmpty();
    }


    // 是否输出调试信息
    protected static boolean debugEnabled =true;
    // 是否支持webnet
    protected static final boolean webNetSupported =true;
    // 是否需要记日志
    protected static boolean logEnabled=true;
    // 回调是否在UI线程中执行(由UiMessageHandler调用)
    protected static boolean callbackOnUiThread=true;
    // SDK 版本号
    protected static final String sdkVersion = "V2.0";
    // SDK编译时间
    protected static final String buildTime = "20120406143353";
    // 发送短信的监听事件
    protected static final String smsSendRecoverAction="com.tencent.webnet.smssendrecover";
    protected static final String smsSendOkRecoverAction="com.tencent.webnet.smssendokrecover";
    // 是否为中文环境
    protected static final boolean isChineseLocale = Locale.getDefault().getLanguage().equals("zh")
            && Locale.getDefault().getCountry().equals("CN");
}
