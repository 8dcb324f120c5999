/*
 * Wraps one HTTP exchange over HttpURLConnection, plus a form POST over the Apache HttpClient, and
 * routes through a carrier proxy when the network needs one. Static state shared by all instances
 * holds whether to use the proxy and its host and port. refreshProxy sets this state from
 * getNetType and the preferred-APN row, and connect reads it, so refreshProxy has to run first for
 * the current network. Per instance the calls go connect, send, receive, then disconnect. Failures
 * are logged through ErrorLogger and reported as false, null or netTypeNone instead of being
 * thrown.
 */
package com.tencent.webnet;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpNet
{
	/**
	 * Used as both the connect timeout and the read timeout in connect, in milliseconds.
	 */
	private static final int timeoutMillis = 10000;

	/**
	 * useProxy 是否使用代理
	 */
	private static boolean useProxy = false;

	// 首选APN (telephony/carriers/preferapn), 从中读取proxy和port字段.
	private static Uri carriersUri = Uri.parse("content://telephony/carriers/preferapn");

	// 网络类型.
	protected static final int netTypeNone = 0; // 无网络状态.
	/**
	 * These are the values getNetType returns; refreshProxy turns the proxy on only for
	 * netTypeCmwap, netTypeUniwap, netTypeWap, netTypeProxy and netType3gwap.
	 */
	protected static final int netTypeWifi = 1; // WIFI.
	protected static final int netTypeCmwap = 2; // 中国移动wap网络.
	protected static final int netTypeCmnet = 3; // 中国移动net网络.
	protected static final int netTypeUniwap = 4; // 中国联通wap网络.
	protected static final int netTypeUninet = 5; // 中国联通net网络.
	protected static final int netTypeWap = 6; // 上网网络(其他wap).
	protected static final int netTypeNet = 7; // 上网网络(其他net).
	protected static final int netTypeProxy = 8; // 其他代理网络.
	protected static final int netTypeDirect = 9; // 其他直连网络.
	protected static final int netType3gwap = 10; // 其他3gwap网络.
	protected static final int netType3gnet = 11; // 其他3gnet网络.

	// 代理设置.
	private static String proxyHost = null;
	/**
	 * Both are null when the preferred-APN query returns no row, and connect puts them into the
	 * proxy URL as they are.
	 */
	private static String proxyPort = null;

	// http资源.
	private HttpClient httpClient = null;

	// 通信相关.
	private String urlString = "";
	private URL url = null;
	/**
	 * Opened by connect and then used by send and receive; it is null before connect and again
	 * after disconnect.
	 */
	private HttpURLConnection connection = null;

	/**
	 * HttpNet 构造方法，初始化httpClient.
	 */
	protected HttpNet()
	{
		httpClient = new DefaultHttpClient();
	}

	/**
	 * connect 连接http服务器.
	 * 
	 * @param urlString - String型, http协议的web服务器地址.
	 */
	protected boolean connect(String urlString)
	{
		this.urlString = urlString;

		try
		{			
			if (useProxy)
			{	
				int i;
				int j;
				String host;
				String path;
				String proxyAddr;
								
				i = "http://".length();
				j = 0;
				j = this.urlString.indexOf('/', i);
				if (j < 0)
				{
					host = this.urlString.substring(i);
					path = "";
				}
				else
				{
					host = this.urlString.substring(i, j);
					path = this.urlString.substring(j);
				}
				proxyAddr = "http://" + proxyHost + ":" + proxyPort + path;
				url = new URL(proxyAddr);
				connection = (HttpURLConnection) url.openConnection();
				// The request line now names the proxy, so the real target host travels in the
				// X-Online-Host header.
				connection.setRequestProperty("X-Online-Host", host);				
			}
			else			
			{
				url = new URL(this.urlString);
				connection = (HttpURLConnection) url.openConnection();
			}
		
			connection.setConnectTimeout(timeoutMillis);
			connection.setReadTimeout(timeoutMillis);
			connection.setDoInput(true);
			// Output is enabled so that send can write a request body on this connection after
			// connect.
			connection.setDoOutput(true);
			connection.connect();
		}
		catch (Exception ex)
		{
			// The log message is picked by GameContext.isChineseLocale; any failure, including a
			// malformed URL, ends here and returns false.
			if (GameContext.isChineseLocale)
			{
				ErrorLogger.logError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25, \u662f\u5426\u5fd8\u52a0INTERNET\u6743\u9650! ", ex);
			}
			else
			{
				ErrorLogger.logError("net connect error, uses permission INTERNET", ex);
			}
			return false;
		}

		return true;
	}

	/**
	 * send 向服务器发送数据.
	 * 
	 * @param sendBytes - 待发送的数据.
	 */
	protected boolean send(byte[] sendBytes)
	{
		try
		{
			// The body is written, flushed and closed in a single call, before receive reads the
			// response.
			OutputStream output = connection.getOutputStream();
			output.write(sendBytes);
			output.flush();
			output.close();
		}
		catch (Exception ex)
		{
			ErrorLogger.logError("HttpNet Send" + urlString + "false!",
					ex);
			return false;
		}

		return true;
	}

	/**
	 * Receive() 从服务器接收数据.
	 * 
	 * @return byte[] - 从服务器接收到的数据.
	 */
	protected byte[] receive()
	{
		try
		{
			byte[] tempBytes = null;
			byte[] recMsg = null;
			InputStream input = connection.getInputStream();
			if (null == input)
			{
				return null;
			}

			// The buffer starts at 1024 bytes and doubles whenever the filled index reaches its
			// length. A 3000-byte body grows it 1024, 2048, 4096, then gets copied into an exact
			// 3000-byte array.
			recMsg = new byte[1024];
			int len = 0;
			int index = 0;
			while (true)
			{
				if (index >= recMsg.length)
				{
					byte[] biggerBytes = new byte[recMsg.length * 2];
					System.arraycopy(recMsg, 0, biggerBytes, 0, recMsg.length);
					recMsg = biggerBytes;
				}
				len = input.read(recMsg, index, recMsg.length - index);
				if (-1 == len)
				{
					break;
				}
				index += len;
			}

			// An empty body gives null, just like a timeout or an error, so callers cannot tell
			// these cases apart by the result.
			if (0 == index)
			{
				tempBytes = null;
			}
			else
			{
				tempBytes = new byte[index];
				System.arraycopy(recMsg, 0, tempBytes, 0, index);
			}
			input.close();
			System.gc();
			return tempBytes;
		}
		catch (SocketTimeoutException ex)
		{
			// A timeout returns null without logging, unlike the other exceptions below.
			return null;
		}
		catch (Exception ex)
		{
			ErrorLogger.logError("HttpNet Recv " + urlString + " false! ", ex);
			return null;
		}
	}

	/**
	 * Disconnect() 结束与服务器的连接.
	 */
	protected boolean disconnect()
	{
		if (null != connection)
		{
			connection.disconnect();
		}

		// Clearing these fields lets the same instance call connect again.
		urlString = "";
		url = null;
		connection = null;

		return true;
	}

	/**
	 * post 以POST方式提交表单数据, 成功(200)时返回响应内容流, 否则返回null.
	 */
	protected InputStream post(String postUrl, List params)
	{
		InputStream is = null;

		HttpPost httpPost = new HttpPost(postUrl);
		try
		{
			// Add your data
			if (null != params)
			{
				// params goes to UrlEncodedFormEntity, which expects a list of name-value pairs;
				// when params is null the POST is sent with no body.
				httpPost.setEntity(new UrlEncodedFormEntity(params));
			}

			// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httpPost);

			// Any status other than 200 returns null without logging; on 200 the caller gets the
			// entity's content stream to read.
			if (response.getStatusLine().getStatusCode() != 200)
			{
				return null;
			}
			is = response.getEntity().getContent();
		}
		catch (Exception ex)
		{
			if (GameContext.isChineseLocale)
			{
				ErrorLogger.logError("post\u6570\u636e \u5931\u8d25, \u662f\u5426\u5fd8\u52a0INTERNET\u6743\u9650! ", ex);
			}
			else
			{
				ErrorLogger.logError("post data error, uses permission INTERNET", ex);
			}
			return null;
		}

		return is;
	}

	/**
	 * refreshProxy 根据当前网络类型检测代理设置.
	 */
	protected static void refreshProxy(Context cx)
	{
		// 代理设置.
		int netType = getNetType(cx);
		if (netTypeCmwap == netType || netTypeUniwap == netType || netTypeWap == netType || netTypeProxy == netType || netType3gwap == netType)
		{
			useProxy = true;
		}
		else
		{
			useProxy = false;
		}

		// 采用http代理时, 读取代理地址和端口.
		if (useProxy)
		{
			ContentResolver contentResolver = cx.getContentResolver();
			// Only the first row of the preferred-APN query is used; with no row, the host and
			// port become null.
			Cursor cursor = contentResolver.query(carriersUri, null, null, null, null);
			cursor.moveToFirst();
			if (cursor.isAfterLast())
			{
				proxyHost = null;
				proxyPort = null;
			}
			else
			{
				proxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
				proxyPort = cursor.getString(cursor.getColumnIndex("port"));
			}
			cursor.close();
		}
	}

	/**
	 * isUseProxy 返回是否使用代理.
	 */
	protected static boolean isUseProxy()
	{
		return useProxy;
	}

	/**
	 * getProxyHost 返回代理地址.
	 */
	protected static String getProxyHost()
	{
		return proxyHost;
	}

	/**
	 * getProxyPort 返回代理端口.
	 */
	protected static String getProxyPort()
	{
		return proxyPort;
	}

	/**
	 * getNetType 返回当前网络连接类型.
	 * 
	 * @return int - 网络连接的类型(没有, WIFI, GPRS等).
	 */
	protected static int getNetType(Context cx)
	{		
		try
		{			
			ConnectivityManager cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 判断没有网络连接.
			NetworkInfo info = cm.getActiveNetworkInfo();
			// With no active network the result is netTypeNone.
			if (info == null)
			{
				return netTypeNone;
			}

			// 判断是WIFI, 非wap, net上网方式.
			if (info.getTypeName().toUpperCase().equals("WIFI"))
			{
				return netTypeWifi;
			}
			else
			{
				// Networks other than WIFI are told apart by prefix on the lowercased extra info.
				// cmwap, uniwap and 3gwap do not begin with wap, and the net cases work the same
				// way, so the order of these checks does not change the result.
				String strDataSource = info.getExtraInfo().toLowerCase();  // 防止大写的情况.
				if (strDataSource.startsWith("cmwap"))
				{
					return netTypeCmwap;
				}
				if (strDataSource.startsWith("cmnet") || strDataSource.startsWith("epc.tmobile.com"))
				{
					return netTypeCmnet;
				}
				if (strDataSource.startsWith("uniwap"))
				{
					return netTypeUniwap;
				}
				if (strDataSource.startsWith("uninet"))
				{
					return netTypeUninet;
				}
				if (strDataSource.startsWith("wap"))
				{
					return netTypeWap;
				}
				if (strDataSource.startsWith("net"))
				{
					return netTypeNet;
				}
				if (strDataSource.startsWith("3gwap"))
				{
					return netType3gwap;
				}
				if (strDataSource.startsWith("3gnet"))
				{
					return netType3gnet;
				}
				// For this prefix the type depends on the preferred-APN row. A non-empty proxy
				// column gives netTypeProxy, and no row or an empty proxy gives netTypeDirect.
				if (strDataSource.startsWith("#777"))
				{					
					ContentResolver contentResolver = cx.getContentResolver();
					Cursor cursor = contentResolver.query(carriersUri, null, null, null, null);
					cursor.moveToFirst();
					if (cursor.isAfterLast())
					{
						cursor.close();
						return netTypeDirect;
					}
					else
					{
						String tmpProxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
						cursor.close();
						if (null != tmpProxyHost && tmpProxyHost.length() > 0)
						{
							return netTypeProxy; // 其他代理网络模式.
						}
						else
						{
							return netTypeDirect; // 其他直联网络模式.
						}												
					}					
				}				
				
				// Extra info that matches none of the prefixes counts as no network, so
				// refreshProxy will not use a proxy.
				return netTypeNone;
			}			
		}
		catch (Exception ex)
		{
			// Any exception here, such as a null extra info, is logged and reported as
			// netTypeNone.
			if (GameContext.isChineseLocale)
			{
				ErrorLogger.logError("\u83b7\u53d6\u7f51\u7edc\u7c7b\u578b \u5931\u8d25, \u662f\u5426\u5fd8\u52a0INTERNET\u6743\u9650! ", ex);
			}
			else
			{
				ErrorLogger.logError("get net type error, uses permission INTERNET", ex);
			}
			return netTypeNone;
		}
	}
}
