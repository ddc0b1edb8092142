/*
 * String constants naming callback actions for groups, devices, scenes, timers, linkage tasks, the
 * gateway, IR learning and lock results. All values are distinct. Every one except ACTION_CALLBACK
 * and ACTION_DATECALLBACK starts with the ACTION_CALLBACK value followed by a dot.
 */
package com.eltezo.zllctl;

public class Contants {

	// 获取群组中设备列表
	public static final String ACTION_GET_GROUPDEIVCES = "com.feibi.callback.groupdevices";
	public static final String ACTION_CHANGE_GROUPNAME = "com.feibi.callback.changegroupname";

	/**
	 * One callback per device attribute read, each value differing only in its last segment.
	 */
	public static final String ACTION_GETDEVICE_LEVEL = "com.feibi.callback.getlevel";
	public static final String ACTION_GETDEVICE_HUE = "com.feibi.callback.gethue";
	public static final String ACTION_GETDEVICE_SAT = "com.feibi.callback.getsat";
	public static final String ACTION_GETDEVICE_COLORTEMP = "com.feibi.callback.getcolortemp";

	/**
	 * Base value; the dotted values below extend it, so a check by prefix on this value also
	 * matches them.
	 */
	public static final String ACTION_CALLBACK = "com.feibi.callback";
	/**
	 * Not under the base value above, so a prefix check on ACTION_CALLBACK misses it.
	 */
	public static final String ACTION_DATECALLBACK = "com.feibi.datecallback";

	/**
	 * String equality is case-sensitive, so the mixed case here must match wherever these are
	 * compared.
	 */
	public static final String ACTION_RECEIVE_DEVICE_NEW_STATE = "com.feibi.callback.receive.device.newState";
	public static final String ACTION_RECEIVE_REPORT_DATA = "com.feibi.callback.receive.report.data";
	// 设备加入网络
	public static final String ACTION_NEW_DEVICE = "com.feibi.callback.newDevice";
	// 场景加入网络
	public static final String ACTION_NEW_Sence = "com.feibi.callback.newSence";
	// 分组加入网络
	public static final String ACTION_NEW_GROUP = "com.feibi.callback.newGroup";
	// get绑定设备
	public static final String ACTION_Bind_Device = "com.feibi.callback.getBindDevice";
	// get绑定场景
	public static final String ACTION_Bind_Scene = "com.feibi.callback.getBindScene";
	// 网关信息
	public static final String ACTION_GET_GATEWAYINFO = "com.feibi.callback.getGateWayInfo";
	// 网关中场景详情
	public static final String ACTION_GET_SenceDetails = "com.feibi.callback.getSenceDetails";

	// 获取定时器
	public static final String ACTION_GET_TIMER = "com.feibi.callback.actiongettimer";
	// 添加定时器
	public static final String ACTION_ADD_DEVICETIMER = "com.feibi.callback.actionadddevicetimer";
	// 删除一个定时器
	public static final String ACTION_DELETE_DEVICETIMER = "com.feibi.callback.actiondeletedevicetimer";
	// 获取设备任务
	public static final String ACTION_GET_DEVICETASKDETAIL = "com.feibi.callback.actiongetdevicetaskdetail";
	// 获取定时器task
	public static final String ACTION_GET_TIMERTASKDETAIL = "com.feibi.callback.actiongettimertaskdetail";
	// 获取联动task
	public static final String ACTION_GET_LINKTASK = "com.feibi.callback.actiongetlinktask";
 // 获取联动开关场景配置信息
	public static final String ACTION_GET_SenceSwitchDetails = "com.feibi.callback.getSenceSwitchDetails";
	
	public static final String ACTION_STUDY_IR_CODE = "com.feibi.callback.actionStudyIrCode";
	/**
	 * Like the rest, refer to this by its constant rather than retyping its value.
	 */
	public static final String ACTION_LOCK_OPEN_RESULT = "com.feibi.callback.actionlockresul";
}
