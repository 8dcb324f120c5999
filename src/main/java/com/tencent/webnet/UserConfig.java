/*
 * Holds user settings as a string-keyed map plus an optional UploadRequest table, and saves the
 * whole object to the store file on most changes. getInstance() restores the singleton from that
 * file or builds a new one; the constructor writes an initial isUpdate value so the file exists at
 * once. The map and table methods all lock on the instance, and the table is used only while
 * GameContext.logEnabled is set.
 */
package com.tencent.webnet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户配置, 存储用户的信息如登录状态等关键信息
 */
/*package*/ class UserConfig implements Serializable {
    /**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;

	/** 用户标识存储 **/
	protected static final String SID_KEY = "sid";
	
	/** 获取项目唯一标识**/
	protected static final String UIN_KEY = "uin";
	
	/** 存储用户名称用于显示 **/
	protected static final String NICK_NAME_KEY = "nickName";
	
	/** 用户存储更新标志 **/
	protected static final String IS_UPDATE_KEY = "isUpdate";
	
	protected static final String DEVICE_ID_KEY = "deviceid";
	
    /**
     * 外部存储的名称
     */
	private static final String STORE_NAME = "mysql";

    /**
     * 当前配置信息的单例
     */
	private static UserConfig instance = null;
	
	/**
	 * 缓存数据
	 */
	private Map values = null;
	
	/**
	 * 键值对数据
	 */
	private UploadRequest keyValueTable = null;
	
	/**
	 * 是否之前在更新配置时更新过
	 */
	private boolean updated = false;

	/**
	 * 获取当前配置信息的单例
	 * @return 当前配置表对象的引用
	 */
	protected static UserConfig getInstance() {
		if (instance == null) {
			// A saved configuration is preferred; a new one is built only when none can be read.
			instance = (UserConfig)FileStorage.readObject(STORE_NAME);
			if (instance == null){
				instance = new UserConfig();
			}
			if (instance == null) {
				ErrorLogger.logError("失败是否忘记WRITE_EXTERNAL_STORAGE权限!", null);
				if (GameContext.isChineseLocale)
					ErrorLogger.logError("sql 创建私有数据文件 错误, 是否忘加WRITE_EXTERNAL_STORAGE权限! ", null);
				else
					ErrorLogger.logError("create mysql file error, uses permission WRITE_EXTERNAL_STORAGE", null);
			}
		}
		return instance;
	}

	/**
	 * 保存当前配置并释放单例
	 */
	protected void reset() {
		// Saving before dropping the singleton makes the next getInstance() reload this state from
		// the file.
		save();
    	instance = null;
	}

	/**
	 * 将参数中的键和值保存到系统配置中
	 * @param key 要保存的键
	 * @param value 要保存的值
	 */
	protected void setValue(String key, Object value) {
		synchronized (this) {
			if (values == null)
				values = new HashMap();
			values.put(key, value);
		}
	    // Every setValue call rewrites the whole stored object, and it does so outside the lock.
	    save();
	}

	/**
	 * 获取键对应的值
	 * @param key 要获取值的键
	 * @return 该键对应的值
	 */
	protected Object getValue(String key) {
		synchronized (this) {
			Object value = null;
			if (values != null) {
				// Both a missing key and an absent map give null.
				if (values.containsKey(key)) {
					value = values.get(key);
				}
			}
			return value;
		}
	}
	
	  /**
     * 保存当前配置到历史配置中
     * @return 是否保存成功
     */
	protected boolean save()
	{
		synchronized (this) {
				return FileStorage.writeObject(STORE_NAME, this);
		}
    }
	
	/**
	 * 若配置文件存在则删除
	 * @return 是否删除成功
	 */
	 protected boolean deleteStore()
	 {
		 return FileStorage.deleteFile(STORE_NAME);
	 }
	 

	
	  /**
     * 获取键值对表
     * @return 键值对表
     */
    protected UploadRequest getKeyValueTable()
    {
		synchronized (this) {
			// When logging is disabled this returns null, even if a table exists.
			return GameContext.logEnabled ? keyValueTable : null;
		}
    }
    
	/**
	 * 初始化表格
	 */
	protected void initKeyValueTable() {
		synchronized (this) {
			if (GameContext.logEnabled) {
				keyValueTable = new UploadRequest();
				save();
			}
		}
	}
    
    /**
	 * 设置特定键关联的数据信息
     * @param key 整型键值
	 * @param value 键关联的值
	 */
	protected void setIntValue(int key, int value) {
		    synchronized (this)
			{
				if (GameContext.logEnabled)
				{
					if (keyValueTable == null)
						keyValueTable = new UploadRequest();
					// Keys are narrowed to short, so 70000 becomes 4464; the object is saved only
					// when addScore reports a change.
					if (keyValueTable.addScore((short)key, value))
			    		save();
				}
			}
	}
	
	/**
	 * 加入待上传的成就
	 * @param key 成就的整型键值
	 */
	protected void addItem(int key)
	{
		synchronized (this){
			if (GameContext.logEnabled) {
                if (keyValueTable == null)
					keyValueTable = new UploadRequest();
				if (keyValueTable.addItem((short)key))
		    		save();
			}
		}
	}
	
	/**
	 * 设置待上传的私有数据(备注)
	 * @param remark 私有数据
	 */
	protected void setRemark(String remark)
	{
		synchronized (this)
		{
			if (GameContext.logEnabled)
			{
				if (keyValueTable == null)
					keyValueTable = new UploadRequest();
				if (keyValueTable.setRemark(remark))
		    		save();
			}
		}
	}

	/**
	 * 获取配置是否在之前被更新过
	 * @return 配置是否在之前被更新过吗
	 */
	protected boolean isUpdated() {
		synchronized (this) {
			return updated;
		}
	}

	/**
	 * 设置配置在之前是否被更新过
	 * @param initiated 设置是否之前更新过
	 */
	protected void setUpdated(boolean initiated) {
		synchronized (this) {
			// setUpdated does not save, so the flag reaches the file only with the next save.
			updated = initiated;
		}
	}
	
	/**
	 * 判断当前玩家是否已经登陆
	 * @return 用户是否已经登陆
	 */
	protected boolean isLoggedIn() {
		Object sid = getValue(SID_KEY);
		
		// The stored sid must be a String; a null or empty value means logged out.
		if (sid != null && !((String) sid).equals("")) {
			return true;
		}
		
		return false;
	}

	/**
	 * 私有化构造函数以防实例化
	 */
	private UserConfig() {
		values = new HashMap();
		if (GameContext.logEnabled)
			keyValueTable = new UploadRequest();
		// setValue already saves, so together with the save() below, the store file is written as
		// soon as a config is built.
		setValue(IS_UPDATE_KEY, "false");//首先要生成mysql文件
		save();
	}
}
