/*
 * Bridges string calls from a web page into the Android app: each public method reads or changes
 * shared static state on GameContext, UserConfig and WebNetMain and answers with a plain string
 * ("true"/"false", "1"/"0", or an encoded map). Page navigation, toasts and history clearing run
 * only when the instance was built with display enabled and the main screen exists. Network work
 * is not done here; it is handed to GameContext.netTask as queued tasks or to HttpNet. Button
 * updates go through WebNetMain.handler as numbered messages.
 */
package com.tencent.webnet;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tencent.webnet.util.MapEncoder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JavaScript {
    /**
     * Gates only the on-screen methods (ToPage, ShowMessage, ClearHistory); data, package and
     * network methods run either way.
     */
    private boolean m_bShow = true;

    protected JavaScript(boolean bShow)
    {
        m_bShow = bShow;
    }
    
    public void SetData(String name, String value)
	{
    	// With no UserConfig instance the write is dropped silently and the caller gets no signal.
    	if(UserConfig.getInstance() != null)
    	{
    	UserConfig.getInstance().setValue(name, value);
    	}
	}
    
    public String GetData(String name)
	{
    	if(UserConfig.getInstance() != null)
    	{
    	Object value = UserConfig.getInstance().getValue(name);
    	// A stored null and a missing config both come back as "", so the page cannot tell "unset"
    	// from "empty".
    	if (value == null)
    	{
    		return "";
    	} else
    	{
    		return value.toString();
    	}
    	}
    	return "";
	}
    
    //check software is installed 
    public String CheckApk(String bundleID)
	{
		try
		{
			// Returns "0" for null early. Any other lookup failure also maps to "0", so only a
			// package the manager can resolve yields "1".
			if (bundleID == null) {
				return "0";
			}
			PackageManager pm = GameContext.activity.getPackageManager();
			// The result object is discarded; only whether the call throws matters. The flag also
			// lets packages that are uninstalled but kept their data count as present.
			pm.getApplicationInfo(bundleID,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return "1";
		} catch (PackageManager.NameNotFoundException e)
		{
			return "0";
		} catch (Exception e)
		{
			return "0";
		}
	}
    
    //run software
    public String RunApk(String bundleID)
	{
		if (GameContext.webNetMain == null)
		{
			return "false";
		}        
		// Naming this app's own package closes the main activity instead of launching anything,
		// and still reports "true".
		if (GameContext.webNetMain.getPackageName().equals(bundleID))
		{
			GameContext.webNetMain.finish();
			return "true";
		}
		else {
			Intent i = null;        
			List<ResolveInfo> list = null;
			try
			{
				// If the package has no launch intent, any exception while building it is
				// swallowed and list stays null, so the method falls through to "false".
				i= GameContext.webNetMain.getPackageManager().getLaunchIntentForPackage(bundleID);              
				i.setAction(Intent.ACTION_MAIN);               
				i.addCategory(Intent.CATEGORY_LAUNCHER);                
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                
				list = GameContext.webNetMain.getPackageManager().queryIntentActivities(i, 0); 
			} catch (Exception e)
			{
			}

			// Starts the activity only when at least one activity resolves the intent, so an
			// unlaunchable package returns "false" instead of failing in startActivity.
			if (list != null && list.size() > 0)
			{
				GameContext.webNetMain.startActivity(i);
				return "true";
			}
			else {
				return "false";
			}
		}
	}

    public String GetGpsInfo()
    {
        // Insertion order is kept, so both branches emit the same eight keys in the same order to
        // MapEncoder.
        Map<String, Object> mapObj = new LinkedHashMap<>();
        if (GameContext.locationInfo != null) {
            // The presence check is on GameContext.locationInfo, but the values are read through
            // LocationInfo's static getters.
            mapObj.put("iX", Double.toString(LocationInfo.getLongitude()));
            mapObj.put("iY", Double.toString(LocationInfo.getLatitude()));
            mapObj.put("iMCC", LocationInfo.getMobileCountryCode());
            mapObj.put("iMNC", LocationInfo.getMobileNetworkCode());
            mapObj.put("iLAC", LocationInfo.getLocationAreaCode());
            mapObj.put("iCellId", LocationInfo.getCellId());
            mapObj.put("clientIp", Integer.toString(LocationInfo.getIpAddress()));
            mapObj.put("wifiMac", LocationInfo.getMacAddress());
        }
        else {
            // The fallback mixes types as the live branch does: coordinates as strings "0", cell
            // fields as integer 0, IP and MAC as empty strings.
            mapObj.put("iX", "0");
            mapObj.put("iY", "0");
            mapObj.put("iMCC", 0);
            mapObj.put("iMNC", 0);
            mapObj.put("iLAC", 0);
            mapObj.put("iCellId", 0);
            mapObj.put("clientIp", "");
            mapObj.put("wifiMac", "");
        }
        
        return MapEncoder.encode(mapObj);
    }
    
    public String GetTermInfo()
    {
        Map<String, Object> mapObj = new LinkedHashMap<>();
        mapObj.put("OSName", GameContext.osName);
        mapObj.put("OSVer", GameContext.osVersion);
        return MapEncoder.encode(mapObj);
    }
    //pay content
    public String PayCB(String name, String value)
    {
        // Ignores both arguments and always reports success.
        return "true";
    }
    
    //exit client
    public String RunSelf()
    {
        if(GameContext.webNetMain == null)
        {
            return "false";
            
        } else
        {
            GameContext.webNetMain.finish();
            return "true";
        }
    }
    
    //get apk version ID
    public String GetApkVersion(String bundleId)
    {
        try {
                // Any failure, including an unknown or null bundleId, gives "0". Otherwise
                // versionCode is returned as a decimal string, e.g. 12 gives "12".
                PackageInfo packageInfo = GameContext.getActivity().getPackageManager().getPackageInfo(
                    bundleId, 0);
    
            return Integer.toString(packageInfo.versionCode);
            } catch (Exception e) {
                return "0";
                }
        }
    
    //load URL
    public String ToPage(String url)
	{    	
		if (m_bShow && GameContext.webNetMain != null)
		{
			// The current load is stopped and PagePreloader is paused before the new URL starts.
			GameContext.webNetMain.webView.stopLoading();
			PagePreloader.setPaused(true);
			// Full file URLs load as given; anything else is treated as relative, e.g. "a.html"
			// loads baseUrl + "a.html" with no separator added.
			if (url.startsWith("file:///"))
			{
				GameContext.webNetMain.webView.loadUrl(url);
			}
			else {
				GameContext.webNetMain.webView.loadUrl(GameContext.webNetMain.baseUrl + url);  
			}
			return "true";
		}
		return "false";
	}
	
	public String IsAndriodSDK()
	{
		return "true";
	}

	//show a Toast
	public void ShowMessage(final String text)
	{
		if (m_bShow && GameContext.webNetMain != null)
		{
			// A null text shows nothing; the method has no return value to report that.
			if (text != null)
			{
                Toast toast = Toast.makeText(GameContext.webNetMain,
						text, Toast.LENGTH_SHORT);
                View toastView = toast.getView();  
                // Alpha runs 0–255, so 178 leaves the toast background about 70% opaque.
                toastView.getBackground().setAlpha(178);
                toast.setView(toastView);
                toast.show();
			}
		}
	}

	//clear history
	public void ClearHistory()
	{
		if (m_bShow && GameContext.webNetMain != null)
		{      
			GameContext.webNetMain.webView.clearHistory();

			// Only when a back button exists is message what=1, arg1=0 posted to
			// WebNetMain.handler; its meaning is decided by that handler.
			if (GameContext.webNetMain.backButton != null)
			{	            	
				Message numMessage = new Message();
				numMessage.what = 1;
				numMessage.arg1 = 0;
				WebNetMain.handler.sendMessage(numMessage);
			}	        
        }
	}

	//send download message
	public void HadDownload(String cpId, String gameId)
	{
        String sid = "";
        UserConfig config = UserConfig.getInstance();
        // sid falls back to "" when there is no config or no stored value; otherwise the stored
        // object is cast to String.
        if (config == null) {
            sid = "";
        }
        else if (config.getValue("sid") == null) {
            sid = "";
        }
        else {
            sid = ((String)config.getValue("sid"));
        }
		String strUrl = "http://downloads.example/g/ad/j_down.g?sid=" + sid + "&cpId=" + cpId + "&gameId="
				+ gameId;
		HttpNet hnet = new HttpNet();
		// Posts with a null body; the result is not read, so the page gets no outcome.
		hnet.post(strUrl, null);  
	}

	//login
	public void Login()
	{
		if (GameContext.netTask != null)
		{
		  // Two tasks are queued in a fixed order, report first and then local upload; with no
		  // netTask neither is queued but the uin reset still runs.
		  Task task = GameContext.netTask.createTask(TaskThread.TASK_REPORT_GAME);
		  GameContext.netTask.enqueueTask(task);
		  task = GameContext.netTask.createTask(TaskThread.TASK_UPLOAD_LOCAL);
	      GameContext.netTask.enqueueTask(task);
	      }
		UserConfig cfg = UserConfig.getInstance();
        // Clears the stored "uin" value after queueing.
        cfg.setValue("uin", "");
	}

	//sync a screenshot to microblog
	public void SyncMicroblogging(String title, String topic)
	{
		if (GameContext.webNetMain == null)
		{
			return;
		}
		final byte[] bitmapArray = FileStorage.readBytes("screenshots.jpeg");
	
		// When no saved screenshot can be read, a failure toast is shown and nothing is queued.
		if (bitmapArray == null)
		{
            Toast toast = Toast.makeText(GameContext.webNetMain, "同步微博失败", Toast.LENGTH_SHORT);
            View toastView = toast.getView();  
            toastView.getBackground().setAlpha(178);
            toast.setView(toastView);
            toast.show();   
			return;
		}
		
        // Without a task queue the method returns silently, with no toast.
        if (GameContext.netTask == null)
        {
            return;
        }
        Task msg = GameContext.netTask.createTask(TaskThread.TASK_UPLOAD_IMAGE);
        // Parameters are added positionally, in the order title, image bytes, topic.
        msg.addParam(title);	//title
        msg.addParam(bitmapArray);	//picture
        msg.addParam(topic);	//topic
        GameContext.netTask.enqueueTask(msg);
	}
		
	//build version
	public String GetBuildVersion()
	{
		// Fixed string; it does not change at run time.
		return "V2.0_20120406143353";
	}		
		
	//check is has camera or no
	public String HaveCame()
	{
		if (GameContext.webNetMain == null)
		{
			return "false";
		}
		
		// Answers whether some activity can handle the image-capture action, as decided by
		// GameContext.hasActivityFor.
		return  GameContext.hasActivityFor(GameContext.webNetMain, 
				MediaStore.ACTION_IMAGE_CAPTURE) ? "true" : "false";	
	}

	//set message number
	public void SetMessageNum(String num)
	{
		if (num == null)
		{
			return;
		}
		// num must be a decimal integer string; the count is stored globally before the handler
		// gets message what=2 to refresh the display.
		GameContext.messageCount = Integer.valueOf(num);
		if (GameContext.webNetMain != null)
		{       
            Message numMessage = new Message();
            numMessage.what = 2;
            WebNetMain.handler.sendMessage(numMessage); 	
        }
	}
}
