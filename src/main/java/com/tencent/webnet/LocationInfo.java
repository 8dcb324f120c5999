package com.tencent.webnet;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * 获取地理位置信息和网络信息。
 *
 */
class LocationInfo
{
   protected  LocationInfo(LocationManager locationManager)
    {
        LocationInfo.locationManager =locationManager;

		if(locationManager!=null)
		{
        // 初始化LocationManager
        initLocation();
		}
         refreshNetworkInfo();  
    }

    protected void Destroy()
    {
       if(locationManager!=null)
         locationManager.removeUpdates(locationListener);
    }
    
    protected  void   pauseLocationUpdates()
    {
       if(locationManager!=null)
       {
        locationPaused=true;
        locationManager.removeUpdates(locationListener);		
       }
    }
    
   protected  void   resumeLocationUpdates()
   {
      if(locationPaused==false)
          return;
      locationPaused=false;
 
    boolean gpsonline=false;
	
    try
    {
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 180000, /*minDistance*/0, locationListener);	
          Location gpsLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
          if(gpsLocation!=null)
          {
            latitude=gpsLocation.getLatitude();
            longitude=gpsLocation.getLongitude();
            hasLocation=true;
          }
          gpsonline=true;
        }
  
    }
    catch(Exception e)
    {
        if(GameContext.isChineseLocale)
            ErrorLogger.logError("gps Continue 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
		 else
            ErrorLogger.logError("gps continue error, uses permission ACCESS_FINE_LOCATION", e);
    }
    
    try
    {
          if(gpsonline==false)
        {
	        boolean netonline=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	        if(netonline)
	        {		
	          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 180000, /*minDistance*/0, locationListener);	
	          Location netLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	          if(netLocation!=null)
	          {
	            latitude=netLocation.getLatitude();
	            longitude=netLocation.getLongitude();
	            hasLocation=true;
	          }
	        }
        }
    }
    catch(Exception e)
    {
        if(GameContext.isChineseLocale)
            ErrorLogger.logError("net location 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
		 else
            ErrorLogger.logError("net location error, uses permission ACCESS_FINE_LOCATION", e);
    }
  
  
  }
 

    protected static boolean hasLocation()
    {
      return  hasLocation;
    } 
	protected static double getLatitude()
    {
       return  latitude;
    } 
	protected static double getLongitude()
    {
      return longitude;
    } 

    protected static int getMobileCountryCode()
    {
         return mobileCountryCode;
	}

	protected static int getMobileNetworkCode()
    {
         return mobileNetworkCode;
	}

	protected static int getCellId()
    {
         return cellId;
	}

	protected static int getLocationAreaCode()
    {
         return locationAreaCode;
	}

	protected static String getBssid()
    {
     return bssid;
	}

	protected static int getIpAddress()
    {
      return ipAddress;
	}

     protected static String getMacAddress()
    {
        if(macAddress==null)
		  return "";
        else
		  return macAddress;
	}

	// 位置改变时调用
    protected static final LocationListener locationListener = new LocationListenerImpl();

    // 获取基站和WIFI的信息
    static void updateLocation(Location location)
    {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        hasLocation = true;

        Activity activity = GameContext.getActivity();
        if(activity==null)
        {return;}
        TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);

                if(tm!=null)
                {
        // 获取当前的基站信息
        try
         {
            GsmCellLocation cellLocation = (GsmCellLocation)tm.getCellLocation();
            if(cellLocation!=null)
            {
                cellId = cellLocation.getCid();
                locationAreaCode = cellLocation.getLac();
            }
        }
        catch(Exception e)
          {
              if(GameContext.isChineseLocale)
                  ErrorLogger.logError("获取基站信息 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
              else
                  ErrorLogger.logError("get cell error, uses permission ACCESS_FINE_LOCATION", e);
          }
        }
        // 获取手机WIFI的网络信息
        WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null)
        {
        if(wifiManager.getConnectionInfo() != null)
            bssid = wifiManager.getConnectionInfo().getBSSID();
        }
    }

    // 初始化位置信息
    private static void initLocation()
    {
        latitude = 0.0;
        longitude = 0.0;
        hasLocation = false;
        
 	boolean gpsonline=false;
 	try
 	{
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
	        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 180000, /*minDistance*/0, locationListener);	
	        Location gpsLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        if(gpsLocation!=null)
	        {
	          latitude=gpsLocation.getLatitude();
	          longitude=gpsLocation.getLongitude();
	          hasLocation=true;
	        }
	        gpsonline=true;
        }
   
 	}
 	catch(Exception e)
 	{
        if(GameContext.isChineseLocale)
            ErrorLogger.logError("gps InitLocation 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
        else
            ErrorLogger.logError("gps InitLocation error, uses permission ACCESS_FINE_LOCATION", e);
 	}

  try
    {
 		if(gpsonline==false&&locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
     {
       locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 180000, /*minDistance*/0, locationListener);	
	      Location netLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	      if(netLocation!=null)
	      {
	          latitude=netLocation.getLatitude();
	          longitude=netLocation.getLongitude();
	          hasLocation=true;
	      }
		}
  }
  catch(Exception e)
  {
       if(GameContext.isChineseLocale)
           ErrorLogger.logError("InitLocation net locatio 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
       else
           ErrorLogger.logError("InitLocation net locatio error, uses permission ACCESS_FINE_LOCATION", e);
  }
  
    }

    protected void refreshNetworkInfo()
    {
        Activity activity = GameContext.getActivity();
        if(activity==null)
        {return;}
        TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);

                if(tm!=null)
                {
        // 获取运营商信息
        try
        {
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                operatorCode = tm.getSubscriberId();
            } else if(tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                operatorCode = tm.getSimOperator();
            } 
            if(operatorCode!=null&&operatorCode.length()>=3)
            {
                mobileCountryCode = Integer.parseInt(operatorCode.substring(0, 3));
            }
            if(operatorCode!=null&&operatorCode.length()>=5)
            {
                mobileNetworkCode = Integer.parseInt(operatorCode.substring(3, 5));
            }
        }
        catch(Exception e)
          {
              if(GameContext.isChineseLocale)
                  ErrorLogger.logError("获取运营商 失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
              else
                  ErrorLogger.logError("get operators error, uses permission ACCESS_FINE_LOCATION", e);
          }

        try
        {
            GsmCellLocation location = (GsmCellLocation)tm.getCellLocation();
            if(location!=null)
            {
                cellId = location.getCid();
                locationAreaCode = location.getLac();
            } 
		}		
        catch(Exception e)
        {
            if(GameContext.isChineseLocale)
                ErrorLogger.logError("GetNetworkInfo获取基站信息  失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
            else
                ErrorLogger.logError("GetNetworkInfo get cell error, uses permission ACCESS_FINE_LOCATION", e);
        }

      }
      
        // 获取手机当前使用的网络信息
        WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        try{

                  if(wifiManager!=null)
                  {
					  if(wifiManager.getConnectionInfo() != null)
            ipAddress = wifiManager.getConnectionInfo().getIpAddress();
					  if(wifiManager.getConnectionInfo() != null)
            bssid = wifiManager.getConnectionInfo().getBSSID();
	          
              if(wifiManager.getConnectionInfo() != null)
              {macAddress = wifiManager.getConnectionInfo().getMacAddress();
                if(GameContext.macAddress==null)
                 GameContext.macAddress=macAddress;
              }
                  }
              }
         catch(Exception e)
            {
                if(GameContext.isChineseLocale)
                    ErrorLogger.logError("获取网络参数失败  失败, 是否忘加ACCESS_FINE_LOCATION权限 ", e);
                else
                    ErrorLogger.logError("get net message error, uses permission ACCESS_FINE_LOCATION", e);
            }
    }

    private static LocationManager locationManager = null;
    private static double latitude = 0.0;
    private static double longitude = 0.0;
    private static boolean hasLocation = false;
    private static String operatorCode = null;
    private static int mobileCountryCode = -1;
    private static int mobileNetworkCode = -1;
    private static int cellId = -1;
    private static int locationAreaCode = -1;
    private static String bssid = null;
    private static int ipAddress = 0;
    private static String macAddress = null;
  

    private boolean locationPaused=false;
}
