/*
 * Defines the shared result codes and the two callbacks that report outcomes of SMS sending and of
 * image sync. Negative values are general failures. Each feature owns a block in the 1000s,
 * usually OK at xx0 and errors after it. The exception is billing, whose success code is 0 while
 * its error is 1031. Each callback receives one of these codes with a string and returns a
 * boolean.
 */
package com.tencent.webnet;

public interface WebNetEvent {
	
    /**
     * The two server codes (-2, -3) sit apart from the -101 to -107 block of local failures.
     */
    public static final int      SERVER_RET_NOT_LOGIN      = -2;
    /** 错误码 */
    public static final int      GAMEKEY_ERROR      = -3;
    
    public static final int      NET_NOT_AVAILABLE            = -101; //网络不可用
    public static final int      NOT_LOGIN                     = -102; //未登录
    public static final int      FUNCTION_NA                   = -103; //功能未可用
    public static final int      Error_Type_Connect            = -104; //连接网络错误
    public static final int      Error_Type_Send            = -105; //发送数据错误
    public static final int      Error_Type_Rec            = -106; //接收数据错误
    public static final int      Error_Type_Sys           = -107;  //系统失败--sdk内部错误

/** 游戏跳转 */
	public static final int GotoWeb_Event_OK     =    1000;
	public static final int GotoWeb_Event_Error   =    1001;

/** 获取排行 */
public static final int GetScore_Event_OK    =     1010;
public static final int GetScore_Event_Error   =    1011;
 
/** 获取成就 */
public static final int GetAchievement_Event_OK    =   1020;
public static final int GetAchievement_Event_Error    =  1021;

/** 计费点调用 */
public static final int BillingPoint_Event_OK     =   0;
public static final int BillingPoint_Event_Error    =  1031;

/** 自发短信  */
public static final int SendSMS_Event_OK     =     1040;
public static final int SendSMS_Event_Error   =     1041;
/**
 * The SMS failure codes 1042–1045 follow the generic error 1041, each naming a distinct send
 * failure.
 */
public static final int SendSMS_Event_Generic_Failure   =    1042;   /** generic failure cause */
public static final int SendSMS_Event_Radio_Off  =           1043;  /** failed because radio was explicitly turned off */
public static final int SendSMS_Event_NULL_PDU  =            1044;   /** failed because no pdu provided */
public static final int SendSMS_Event_INIT_ERROR     =       1045;

/** 保存私有数据接口  */public static final int SavePrivateData_Event_OK     =  1050;
public static final int SavePrivateData_Event_Error        =  1051;
/**
 * Illegal data (1052) is separate from the general save error 1051.
 */
public static final int SavePrivateData_Event_Illegal_Data  =  1052;/** 保存的数据非法 */
	
/** 获取私有数据接口  */
public static final int GetPrivateData_Event_OK     =     1060;
public static final int GetPrivateData_Event_Error   =    1061;

/** 同步微博接口  */
public static final int SyncMicBlog_OK    =    1070;
/**
 * Sync results run 1070–1074, and this block has its own not-logged-in code separate from -102.
 */
public static final int SyncMicBlog_SERVER_RET_IMAGE_ERR   =    1071;
public static final int SyncMicBlog_NOT_LOGIN    =    1072;
public static final int SyncMicBlog_NOT_ID    =    1073;
public static final int SyncMicBlog_Error    =    1074;

	/** 自发短信回调接口 */
	public boolean SendSMSCB(int i, String str);
	/** 同步微博回调接口 */
    public boolean SyncMicBlogCB(int i, String str);
}
