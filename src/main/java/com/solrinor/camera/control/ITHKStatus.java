/*
 * Integer codes passed to ITHKStatusListener and as message values; some values coincide
 * (kIS_NoRel and link_timeout are both 13, kIS_NoList and link_timeout_start_zz both 12), so a
 * code is read by its context.
 */
package com.solrinor.camera.control;

public class ITHKStatus {
	/**
	 * Request result codes, posted in Message.arg1 by ITHKMessageManager.
	 */
	public static final int kIS_OK = 0;
	public static final int kIS_Timeout = -1;
	public static final int kIS_Error = 1; 
	public static final int kIS_ErrorCode = 2;
	public static final int kIS_Wait = 3;
	public static final int kIS_Binded = 4; // 判断绑定接口特殊定义的状态，已绑定
	public static final int kIS_NoDev = 5;
	public static final int kIS_NoUsr = 6;
	public static final int kIS_OffLine = 7;
	public static final int kIS_OutMax = 8;
	public static final int kIS_Repeat = 9;
	public static final int kIS_NoPower = 10;
	public static final int kIS_NoSDCard = 11;
	public static final int kIS_NoList = 12;//透传服务器列表找不到
	public static final int kIS_NoRel = 13;//关系不存在

	/**
	 * Device-side results for an alarm video request.
	 */
	public static final int kIS_Dev_TimeOut = 110;//设备响应超时
    public static final int kIS_NoVideo = 109;//无此录像或此录像格式不支持
    public static final int kIS_NonSupport = 111;//云视通不支持
    
	/**
	 * Link setup states, written in hex.
	 */
	public static final int conn_tranS_success = 0x0e;
	public static final int link_timeout = 0x0d;
	public static final int link_timeout_start_zz = 0x0c;
	public static final int net_penetrate_success =  0x0f;
	
	public static final int kIS_DueCode = 17;	//二维码信息过期
	public static final int kIS_kIS_ErrorPsd = 18;	//摄像头密码错误
	public static final int kIS_NoTer = 19;	//摄像头终端
	
	/**
	 * Media and download event codes, from 0x010 upward.
	 */
	public static final int MEDIA_CONNECT_CAMERA = 0x010;
	public static final int LINK_TIMEOUT = 0x065;	//协商超时
	public static final int NET_PENETRATE_SUCCESS = 0x066;	//协商成功
	public static final int INIT_MEIDA_AUDIO = 0x067;	//初始化开启音频
	public static final int ITK_PLAYVOICE_PROGRESS = 0x06C;//当前播放进度
	
	public static final int net_penetrate_start = 0x068;

	public static final int dismiss_failDia = 0x069;
	
    public static final int REQUEST_DOWN_PROGRESS = 0x06A;//下载进度
    public static final int REQUEST_DOWN_FINISH = 0x06B;//下载完成
}
