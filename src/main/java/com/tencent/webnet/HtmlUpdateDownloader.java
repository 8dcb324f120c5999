/*
 * Downloads versioned zip packages of the HTML pages, unpacks them into a staging directory, and
 * later swaps that directory in as the live one. The object is both the worker's Runnable and the
 * saved progress record. getInstance() restores it from the download config file. startDownload()
 * or resumeOrInstall() record the target and start a worker thread on run(). run() uses ranged
 * requests to write into the local file at the saved offset, saving progress as it goes. Once
 * every byte has arrived, resumeOrInstall() unpacks the package to htmltemp and promotes the
 * version, and installDownloaded() later renames htmltemp to html.
 */
package com.tencent.webnet;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/* package */ class HtmlUpdateDownloader extends Thread implements Serializable{

	/**
	 * 序列化版本
	 */
	private static final long serialVersionUID = 1L;
	/* package */ protected int currentVersion = 0x0000000e;			//当前本地的版本号
	/* package */ protected int pendingVersion = -1;			//下载的要求安装的版本号
	/* package */ protected String url = null;			//更新的URL地址
	/* package */ protected String localFilePath = null;	//本地文件的路径
	/* package */ protected long totalLength = 0;		//用于存储本地更新文件的总的大小
	/* package */ protected long downloadedBytes = 0;	//用于存储已经下载的字节数
	/**
	 * Because this field is transient, an instance read back from the config file starts as not
	 * running, so resumeOrInstall() will start a new worker.
	 */
	private transient boolean running = false;		//表示是否在下载
	/**
	 * This field is persisted, so an unpacked package that is not yet installed survives a restart
	 * until installDownloaded() consumes it.
	 */
	private boolean completed = false;		//表示是否下载完成
	/* package */ protected static HtmlUpdateDownloader cachedInstance = null;
	
	/**
	 * 获取单例
	 * @return
	 */
	/* package */ protected static HtmlUpdateDownloader getInstance() {
		if (cachedInstance == null) {
			// Saved state, including partial progress, is restored first; a fresh downloader is
			// built only when nothing could be read.
			cachedInstance = (HtmlUpdateDownloader)FileStorage.readObject(GameContext.downloadConfigFileName);
			if (cachedInstance == null){
				cachedInstance = new HtmlUpdateDownloader();
			}	
			if (cachedInstance == null) {
				if (GameContext.isChineseLocale)
					ErrorLogger.logError("创建更新数据文件失败是否忘记申明WRITE_EXTERNAL_STORAGE权限!", null);
				else
					ErrorLogger.logError("creat html file error, uses permission WRITE_EXTERNAL_STORAGE", null);
			}else
				cachedInstance.setName("UpdateDownload");
		}
		return cachedInstance;
	}

	/**
	 * 恢复下载，或者安装已经下载的文件
	 * 没有待安装的新版本时返回 false，否则返回 true
	 */
	protected boolean resumeOrInstall() {
		//没有比当前版本更新的待安装版本，则直接返回假
		if (pendingVersion <= currentVersion)
			return false;

		// All three checks must hold for a finished download: totalLength 5000 with
		// downloadedBytes 5000 takes this branch, while a reset record with 0 and 0 does not.
		if ((downloadedBytes >= totalLength) && downloadedBytes > 0 && totalLength > 0) {//处于解压图包和切换状态文件夹的状态
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String state_path = Environment.getExternalStorageDirectory().getPath() + "/Tencent/GameCenter/Update/html";
				FileUtil.makeDirs(state_path);
				// The cached copy's name is the directory path with the version and .zip appended,
				// so pendingVersion 15 gives .../Update/html15.zip.
				state_path += pendingVersion + ".zip";
				if (!FileUtil.exists(state_path)) {
					FileUtil.clearDir(Environment.getExternalStorageDirectory().getPath() + "/Tencent/GameCenter/Update/html");
					FileUtil.copyFile(localFilePath, state_path, true);
				}
			}
			// Unpacking goes to htmltemp, not html, so the live pages stay untouched until
			// installDownloaded() swaps the directories.
			FileUtil.unzip(GameContext.getActivity(), localFilePath, GameContext.getActivity().getFilesDir() + "/htmltemp/");
			FileUtil.delete(localFilePath);
			// All progress fields are reset together under the lock, so saveState() never writes a
			// half-updated record; setting pendingVersion to -1 makes later calls return false
			// until a newer version is requested.
			synchronized (this) {
				completed = true;
				url = null;
				totalLength = 0;
				downloadedBytes = 0;
				localFilePath = null;
				currentVersion = pendingVersion;
				pendingVersion = -1;
			}
			saveState();
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// If a matching cached package exists on external storage, the network is skipped:
				// the package is copied to localFilePath and installed as if it had just been
				// downloaded.
				String path = Environment.getExternalStorageDirectory().getPath() + "/Tencent/GameCenter/Update/html" + pendingVersion + ".zip";
				if (FileUtil.exists(path)) {
					if(FileUtil.copyFile(path, localFilePath,true)){
						FileUtil.unzip(GameContext.getActivity(), localFilePath, GameContext.getActivity().getFilesDir() + "/htmltemp/");
						FileUtil.delete(localFilePath);
						synchronized (this) 
						{
							completed = true;
							url = null;
							totalLength = 0;
							downloadedBytes = 0;
							localFilePath = null;
							currentVersion = pendingVersion;
							pendingVersion = -1;
						}
						saveState();
						return true;
					}
				}

			}
			//否则重启下载
			if (!running) {
				running = true;
				new Thread(this, getName()).start();
			}
		}
		return true;
	}

	/**
	 * 开始下载指定的版本。下载在新线程中运行，因为结束过的线程不能再次启动。
	 * @param newUrl
	 * @param newVersion
	 * @return
	 */
	protected boolean startDownload(String newUrl, int newVersion) {
		// Versions no newer than the installed one and empty URLs are rejected; a version no newer
		// than pendingVersion only makes sure the worker is running.
		if ((newVersion <= currentVersion) || (newUrl == null || newUrl.length() <= 0))
			return false;
		if (newUrl != null && newVersion > pendingVersion) {
			// A worker busy with an older pending version is stopped. The loop waits until run()'s
			// finally block clears cachedInstance, and this object is then put back.
			if (running) {
				running = false;
				try {
					this.stop();
				} catch (Exception e) {}
				//先等待线程正常结束
				while (cachedInstance != null) {
					GameContext.sleepBriefly();
				}
				cachedInstance = this;
			}
			//判断SD卡上更新包的存在性，存在则使用其作为更新包
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if(this.url!=null && localFilePath!=null)
				{
					FileUtil.delete(localFilePath);//先删除资源文件
				}
				String path = Environment.getExternalStorageDirectory().getPath() + "/Tencent/GameCenter/Update/html" + newVersion + ".zip";
				if (FileUtil.exists(path)) {
					String filename = newUrl.substring(newUrl.lastIndexOf("/"));
					String localPath = GameContext.getActivity().getFilesDir() + filename;					
					if(FileUtil.copyFile(path, localPath,true))
					{
						FileUtil.unzip(GameContext.getActivity(), localPath, GameContext.getActivity().getFilesDir() + "/htmltemp/");
						FileUtil.delete(localPath);
						synchronized (this) 
						{
							completed = true;
							url = null;
							totalLength = 0;
							downloadedBytes = 0;
							localFilePath = null;
							currentVersion = newVersion;
							pendingVersion = -1;
						}
						saveState();
						return true;
					}
				}
			}
			long contentLength;
			//获取更新文件大小，失败则不下载
			if((contentLength = fetchContentLength(newUrl))<=0)
			{
				return false;
			}
			// The partial file of the previously pending version is deleted before its path is
			// replaced.
			if(this.url!=null && localFilePath!=null)
			{
				FileUtil.delete(localFilePath);//先删除资源文件
			}
			synchronized (this) {
				completed = false;
				url = newUrl;
				totalLength = contentLength;
				downloadedBytes = 0;
				localFilePath = url.substring(url.lastIndexOf("/"));
				localFilePath = GameContext.getActivity().getFilesDir() + localFilePath;
				pendingVersion = newVersion;
			}
			// Progress is saved before the worker starts, so a restart resumes this version from
			// offset 0.
			saveState();
		}
		if (!running) {
			running = true;
			new Thread(this, getName()).start();
		}
		return true;
	}

	/**
	 * 安装已经下载完毕的文件
	 */
	protected boolean installDownloaded() {
	//如果处在下载完成状态
		if (completed) {
			// The swap is done by renaming: live html to temp, then staged htmltemp to html, then
			// temp is removed, so the old pages are deleted only after the new ones are in place.
			FileUtil.rename(GameContext.getActivity().getFilesDir() + "/html/", GameContext.getActivity().getFilesDir() + "/temp");
			FileUtil.rename(GameContext.getActivity().getFilesDir() + "/htmltemp/", GameContext.getActivity().getFilesDir() + "/html/");
			FileUtil.delete(GameContext.getActivity().getFilesDir() + "/temp");
			// Clearing and saving the flag makes the swap happen only once for each unpacked
			// package.
			completed = false;
			saveState();
			GameContext.uiMessenger.ShowMessage("QQ游戏中心更新完成");  
			return true;
		}
		return false;
	}
	
	/**
	 * 连接下载源
	 */
    private HttpURLConnection openConnection(String strUrl) {
        URL url = null;
        HttpURLConnection conn = null;
        try {
        	if(HttpNet.isUseProxy())
        	{
        		int urlPartBegin = "http://".length();
        		int urlPartEnd = strUrl.indexOf('/', urlPartBegin);
        		String host = null, path = null;
        		if (urlPartEnd < 0) {
        			host = strUrl.substring(urlPartBegin);
        			path = "";
        		} else {
        			host = strUrl.substring(urlPartBegin, urlPartEnd);
        			path = strUrl.substring(urlPartEnd);
        		}
        		url = new URL("http://" + HttpNet.getProxyHost() + ":" + HttpNet.getProxyPort() + path);
    			conn = (HttpURLConnection)url.openConnection();
    			conn.setRequestProperty("X-Online-Host", host);
        	}
        	else
        	{
				url = new URL(strUrl);
				conn = (HttpURLConnection)url.openConnection();
        	}
		} catch (IOException e) {//网络连接异常，提示是否忘加INTERNET权限
			if(GameContext.isChineseLocale)
				ErrorLogger.logError("网络连接异常是否忘加INTERNET权限 ", e);
			else
				ErrorLogger.logError("update html connect error, uses permission INTERNET", e);
			// Callers treat null as a failed connection.
			conn = null;
		}
		return conn;    	
    }
      
    /**
    *关闭http相关资源
    * @param conn  http连接句柄
    * @return 成功/失败
    */
    private boolean closeConnection(HttpURLConnection conn) {
    	boolean result = true;
    	try{
    		if(conn!=null)
    		{
    			conn.disconnect();
    		}
    	}
    	catch (Exception e) {
    		if(GameContext.isChineseLocale)
    			ErrorLogger.logError("关闭网络失败 ", e);
    		else
    			ErrorLogger.logError("close html net error", e);
    		result = false;
		}
    	return result;
    }

	/**
	 * 获取更新资源文件的总大小。用于设置总的经度条。
	 * @param strUrl
	 * @return
	 */
    private long fetchContentLength(String strUrl) {
    	//连接到源
		HttpURLConnection conn = null;
		long total=-1;
		conn = openConnection(strUrl);
		if (conn != null) {
			// getContentLength() gives -1 when the server sends no length, and callers treat that
			// as a failure.
			total = conn.getContentLength();
			closeConnection(conn);
		}
	    	
		return total;
    }

    /**
     * 设置断点续传
     */
    private BufferedInputStream openResumableStream(HttpURLConnection conn){
		//设置可将返回的资源作为输入资源
		conn.setDoInput(true);
		//设置用户可交互运行
		conn.setAllowUserInteraction(true);
		//设置断点续传参数为续传
		conn.setRequestProperty("Range", "bytes=" + downloadedBytes + "-" + totalLength);
		// The Range header set above asks for the rest of the file from downloadedBytes: after
		// 4096 of 10000 bytes it is bytes=4096-10000, so a resumed download continues where it
		// stopped.
		try{
			conn.connect();
			//设置输入流
			BufferedInputStream httpInput = new BufferedInputStream(conn.getInputStream(), 8 * 1024);
			//返回结果
			return httpInput;
		}catch (Exception e) {
			if(GameContext.isChineseLocale)
				ErrorLogger.logError("设置断点续传连接异常是否忘加INTERNET权限", e);
			else
				ErrorLogger.logError("set Breakpoints error, uses permission INTERNET", e);
			// A null stream makes run() give up this attempt.
			return null;
		}
    }

	/**
	 * 停止下载
	 */
	protected void stopDownload() {
		try{
			// Even if stop() throws, clearing running ends run()'s copy loop at its next check.
			this.stop();
		}catch(Exception e){}
		running = false;
	}

	/**
	 * 保存下载的状态
	 */
    private void saveState() {
    	// The whole object, progress fields included, is serialized under the same lock that the
    	// state updates use.
    	synchronized (this) {
    		FileStorage.writeObject(GameContext.downloadConfigFileName, this);
    	}
    }

	/**
	 * 被调用时将会执行下载动作
	 */
    @Override
	public void run() {
		//判断现在处于下载状态
    	if (running) {
    		//连接到源
			HttpURLConnection conn = null;
			RandomAccessFile randomAccessFile = null;
			//获取到输入流
			BufferedInputStream httpInput = null;
	    	try {
				conn = openConnection(url);
				
				httpInput = openResumableStream(conn);
	    		if (httpInput == null) {
	    			return ;
	    		}
				//open local file
		    	randomAccessFile = new RandomAccessFile(new File(localFilePath), "rw");
				//随机存取从下载下来的位置开始写入
				randomAccessFile.seek(downloadedBytes);
                byte[] b = new byte[1 * 1024];
				int s;
				long lastModified = System.currentTimeMillis();
				//一直读取直到本线程不在下载或者下载已经完成为止
                while( running && (downloadedBytes < totalLength) ){
                	s = httpInput.read(b, 0, b.length);
                	// Reaching end of stream before totalLength means the connection ended early;
                	// a new connection resumes from the current downloadedBytes.
                	if( s == -1 ){
    					httpInput.close();
    					closeConnection(conn);
    					conn = openConnection(url);
    					httpInput = openResumableStream(conn);
                	}else{
                		//继续写入随机存取文件
						randomAccessFile.write(b, 0, s);
						//增加下载的字节数
						downloadedBytes += s;
						//如果下载完毕，则保存，关闭网络及资源
						if (downloadedBytes >= totalLength) {
							randomAccessFile.close();
		    				httpInput.close();
		    				closeConnection(conn);
		    				//安装更新
		    				resumeOrInstall();
		    				return ;
						}
						//如果最后修改到现在的时间大于1秒则保存状态
						if (System.currentTimeMillis() - lastModified > 1000) {
							lastModified = System.currentTimeMillis();
							saveState();
						}
    				}
                }
	    	}catch (Exception e){
	    		if(GameContext.isChineseLocale)
					ErrorLogger.logError("html下载更新遇到异常，下次启动继续下载", e);
				else
					ErrorLogger.logError("update html error, Next time continue", e);
	    	}finally{
	    		running = false;
				try{
					//如果连接和随机访问文件没有关闭，则关闭资源，并保存，清空下载器
					if (httpInput != null)
	    				httpInput.close();
	    			if (conn != null)
	    				closeConnection(conn);
	    			if (randomAccessFile != null)    				
	    				randomAccessFile.close();
				}catch (Exception e) {
					if(GameContext.isChineseLocale)
						ErrorLogger.logError("关闭更新系统资源失败，下次启动继续下载", e);
					else
						ErrorLogger.logError("html update close http error ", e);
				}
				saveState();
				// Clearing cachedInstance lets the wait loop in startDownload() finish, and makes
				// the next getInstance() reload the saved state from the file.
				cachedInstance = null;
		    	System.gc();
	    	}
	    }
    }


}
