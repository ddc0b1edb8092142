/*
 * Holds the state of the logged-in user and the current device session in one shared object
 * reached through getInstance. Two kinds of storage sit side by side. Plain fields live only in
 * this instance: server addresses, device and alarm lists, video parameters and flags. Other
 * properties have getters and setters that go straight to SpUtil under fixed string keys: uid,
 * login check values, key-exchange values, WLAN credentials, nickname and others. getMacAddress
 * fills itself from WLANUtil on first use, and getUMac joins the uid, pcode and MAC into one
 * identifier.
 */
package com.solrinor.bean;

import com.solrinor.util.SpUtil;
import com.solrinor.util.WLANUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor is private, so instances come only from getInstance or are passed in through
 * setInfoBean or setUserInfoBean. The static infoBean is not part of the serialized state, so
 * deserializing an object does not make it the shared one.
 */
public class UserInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = UserInfoBean.class.getSimpleName();
	
	private int adminStatus;
	private String pcode;	  //partnerCode 合作方CODE
	private String version;	  //软件版本号
	private String macAddress;//手机硬件MAC
	private boolean isNetCheckFinish;//网络监测是否完成
	private String phoneNumber; //手机登录的账号
	private boolean isHave_UnRead_sysMessage;//是否有未读的系统消息
	private boolean isHave_new_alarmMessage;//是否有未读的报警消息
	
	//集群服务器地址
	private String ZZ_server_ip  = "";
	/**
	 * Ports start at 0 and the ip above at an empty string, so getters return these defaults
	 * rather than null until a server address is set; the CL address below works the same way.
	 */
	private int ZZ_server_tcp_port  = 0;
	private int ZZ_server_udp_port  = 0;
	
	//集群服务器地址
	private String CL_server_ip = "";
	private int CL_server_tcp_port = 0;

	private String currentWifiName;	//当前WIFI名称
	private String netName;		//WIFI账号名称
	private String netPassWord;	//WIFI账号密码
	private String netType;		//WIFI账号类型
	private String provingNumber;// 集成商的授权码
	private String nickName;//当前用户的昵称
	private String devSid;		//当前正在使用的设备

	private int natType;	    //当前的Nat类型
	private int tcpType;	    //tcp连接
	
	/**
	 * Each list field stays null until its setter runs, and setters keep the caller's list itself
	 * rather than a copy, so callers must check for null and share changes with whoever else holds
	 * the list.
	 */
	private List<TerminalInfoBean> terminalInfoBeanList;
	private List<BindUserInfoBean> userInfoBeanList;
	
	private List<NoticeBean> noticeBeanList;    //消息通知实体bean
	
	/**防盗二次验证问题*/
	private List<SecurityQuestion> securityQuestionBeanList;	

	//登录返回的校验信息
	private String cid;
	private String time;
	private String token;
	
	//密钥交换所需要的参数字段
	private String expServerPub;
	private String modServerPub;
	private String expLocalPub;
	private String modLocalPub;
	
	//记录TCP登录服务器返回的账号或设备信息
	private String userPass;
	private String key;
	
	private List<DeviceInfoBean> gatewayInfoBeanList;//设备信息
	
	private List<DeviceInfoBean> deviceInfoBeanList;//设备信息
	
	private List<DeviceInfoBean> demoVideoInfoBeanList;//demo设备信息
	
	//摄像机通道下状态，1在线，0不在线
	private String videoStatus;
	private boolean isHave_I2_1_Device;//是否有"I2_1"的设备
	
	private List<AlarmBean> alarmBeanList;
	
	private byte[] pps;
	private byte[] sps;
	private int videoWidth;
	private int videoHeight;
	private int frame;
	

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	
	/**
	 * Reads go to SpUtil under the key "cid" rather than to the field of the same name, so every
	 * UserInfoBean instance sees one stored value; time and token below work the same way with
	 * their own keys.
	 */
	public String getCid() {
		return SpUtil.getShareData("cid");
	}

	public void setCid(String cid) {
		SpUtil.putShareData("cid", cid);
	}

	public String getTime() {
		return SpUtil.getShareData("time");
	}

	public void setTime(String time) {
		SpUtil.putShareData("time", time);
	}

	public String getToken() {
		return SpUtil.getShareData("token");
	}

	public void setToken(String token) {
		SpUtil.putShareData("token", token);
	}



	
	/**
	 * The four key-exchange values are likewise kept in SpUtil, each under a key spelled exactly
	 * like its property name; renaming a key here would stop reading values stored under the old
	 * one.
	 */
	public String getExpServerPub() {
		return SpUtil.getShareData("expServerPub");
	}

	public void setExpServerPub(String expServerPub) {
		SpUtil.putShareData("expServerPub", expServerPub);
	}

	public String getModServerPub() {
		return SpUtil.getShareData("modServerPub");
	}

	public void setModServerPub(String modServerPub) {
		SpUtil.putShareData("modServerPub", modServerPub);
	}

	public String getExpLocalPub() {
		return SpUtil.getShareData("expLocalPub");
	}

	public void setExpLocalPub(String expLocalPub) {
		SpUtil.putShareData("expLocalPub", expLocalPub);
	}

	public String getModLocalPub() {
		return SpUtil.getShareData("modLocalPub");
	}

	public void setModLocalPub(String modLocalPub) {
		SpUtil.putShareData("modLocalPub", modLocalPub);
	}
	
	public List<DeviceInfoBean> getGatewayInfoBeanList() {
		return gatewayInfoBeanList;
	}

	public void setGatewayInfoBeanList(List<DeviceInfoBean> gatewayInfoBeanList) {
		this.gatewayInfoBeanList = gatewayInfoBeanList;
	}

	public List<TerminalInfoBean> getTerminalInfoBeanList() {
		return terminalInfoBeanList;
	}

	public void setTerminalInfoBeanList(List<TerminalInfoBean> terminalInfoBeanList) {
		this.terminalInfoBeanList = terminalInfoBeanList;
	}

	/**
	 * Returns the array held by this object; setPps stores the caller's reference, so changes made
	 * through either side show up in both, and the same holds for sps.
	 */
	public byte[] getPps() {
		return pps;
	}

	public void setPps(byte[] pps) {
		this.pps = pps;
	}

	public byte[] getSps() {
		return sps;
	}

	public void setSps(byte[] sps) {
		this.sps = sps;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public boolean isNetCheckFinish() {
		return isNetCheckFinish;
	}

	public void setNetCheckFinish(boolean isNetCheckFinish) {
		this.isNetCheckFinish = isNetCheckFinish;
	}

	public boolean isHave_UnRead_sysMessage() {
		return isHave_UnRead_sysMessage;
	}

	public void setHave_UnRead_sysMessage(boolean isHave_UnRead_sysMessage) {
		this.isHave_UnRead_sysMessage = isHave_UnRead_sysMessage;
	}

	public boolean isHave_new_alarmMessage() {
		return isHave_new_alarmMessage;
	}

	public void setHave_new_alarmMessage(boolean isHave_new_alarmMessage) {
		this.isHave_new_alarmMessage = isHave_new_alarmMessage;
	}

	public boolean isHave_I2_1_Device() {
		return isHave_I2_1_Device;
	}

	public void setHave_I2_1_Device(boolean isHave_I2_1_Device) {
		this.isHave_I2_1_Device = isHave_I2_1_Device;
	}

	public List<AlarmBean> getAlarmBeanList() {
		return alarmBeanList;
	}

	public void setAlarmBeanList(List<AlarmBean> alarmBeanList) {
		this.alarmBeanList = alarmBeanList;
	}

	public String getCL_server_ip() {
		return CL_server_ip;
	}

	public void setCL_server_ip(String cL_server_ip) {
		CL_server_ip = cL_server_ip;
	}

	public int getCL_server_tcp_port() {
		return CL_server_tcp_port;
	}

	public void setCL_server_tcp_port(int cL_server_tcp_port) {
		CL_server_tcp_port = cL_server_tcp_port;
	}

	public List<BindUserInfoBean> getUserInfoBeanList() {
		return userInfoBeanList;
	}

	public void setUserInfoBeanList(List<BindUserInfoBean> userInfoBeanList) {
		this.userInfoBeanList = userInfoBeanList;
	}

	/**
	 * Created with the object and never replaced, since there is no setter; callers change it in
	 * place through the returned reference.
	 */
	private Map<String, Integer> lockErrorCountMap = new HashMap<String, Integer>();//锁定次数
	
	public Map<String, Integer> getLockErrorCountMap() {
		return lockErrorCountMap;
	}

	public List<SecurityQuestion> getSecurityQuestionBeanList() {
		return securityQuestionBeanList;
	}

	public void setSecurityQuestionBeanList(
			List<SecurityQuestion> securityQuestionBeanList) {
		this.securityQuestionBeanList = securityQuestionBeanList;
	}

	public List<NoticeBean> getNoticeBeanList() {
		return noticeBeanList;
	}

	public void setNoticeBeanList(List<NoticeBean> noticeBeanList) {
		this.noticeBeanList = noticeBeanList;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	private String devName;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}


	
	public String getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	private String playBackDate;//回放日期由开始日期-结束日期，例如：20130412-20130415
	
	public String getPlayBackDate() {
		return playBackDate;
	}

	public void setPlayBackDate(String playBackDate) {
		this.playBackDate = playBackDate;
	}

	public String getZZ_server_ip() {
		return ZZ_server_ip;
	}

	public void setZZ_server_ip(String zZ_server_ip) {
		ZZ_server_ip = zZ_server_ip;
	}

	public int getZZ_server_tcp_port() {
		return ZZ_server_tcp_port;
	}

	public void setZZ_server_tcp_port(int zZ_server_tcp_port) {
		ZZ_server_tcp_port = zZ_server_tcp_port;
	}

	public int getZZ_server_udp_port() {
		return ZZ_server_udp_port;
	}

	public void setZZ_server_udp_port(int zZ_server_udp_port) {
		ZZ_server_udp_port = zZ_server_udp_port;
	}

	/**
	 * Shared instance behind getInstance; setInfoBean and setUserInfoBean both overwrite it, and
	 * if either is given null the next getInstance call builds a fresh, empty instance.
	 */
	private static UserInfoBean infoBean;
	
	public static UserInfoBean getInfoBean() {
		return infoBean;
	}

	public static void setInfoBean(UserInfoBean infoBean) {
		UserInfoBean.infoBean = infoBean;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private UserInfoBean(){
		
	}
	
	public  String getCurrentWifiName() {
		return currentWifiName;
	}
	
	public  void setCurrentWifiName(String currentWifiName) {
		this.currentWifiName = currentWifiName;
	}
	
	/**
	 * Joins phone number, pcode and MAC as phone_pcode,mac; for example phone "138", pcode "P1"
	 * and MAC "AABB" give "138_P1,AABB". Because getPhoneNumber reads the userId key, the first
	 * part equals getUid, and getMacAddress may run its WLANUtil lookup here.
	 */
	public String getUMac(){
		return getPhoneNumber() + "_" + getPcode() + "," + getMacAddress();
	}
	
	public int getTcpType() {
		return tcpType;
	}

	public void setTcpType(int tcpType) {
		this.tcpType = tcpType;
	}

	public int getNatType() {
		return natType;
	}

	public void setNatType(int natType) {
		this.natType = natType;
	}
	
	public List<DeviceInfoBean> getDemoVideoInfoBeanList() {
		return demoVideoInfoBeanList;
	}

	public void setDemoVideoInfoBeanList(
			List<DeviceInfoBean> demoVideoInfoBeanList) {
		this.demoVideoInfoBeanList = demoVideoInfoBeanList;
	}

	public List<DeviceInfoBean> getDeviceInfoBeanList() {
		return deviceInfoBeanList;
	}

	public void setDeviceInfoBeanList(List<DeviceInfoBean> deviceInfoBeanList) {
		this.deviceInfoBeanList = deviceInfoBeanList;
	}
	
	public String getMacAddress() {
		// An empty string counts as missing, the same as null. The WLANUtil result is cached in
		// the field so later calls skip the lookup, unless that result was also null or empty.
		if(macAddress == null || macAddress.equals("")){
			macAddress = WLANUtil.getMacAddress();
			setMacAddress(macAddress);
		}
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, until
	 * a static setter replaces it.
	 */
	public static UserInfoBean getInstance(){
		if(infoBean == null){
			infoBean = new UserInfoBean();
		}
		return infoBean;
	}

	public static void setUserInfoBean(UserInfoBean userInfoBean) {
		infoBean = userInfoBean;
	}

	/**
	 * WLAN name, password and type are read from and written to SpUtil under netName, netPassWord
	 * and netType, not kept in the fields of the same names.
	 */
	public String getNetName() {
		return SpUtil.getShareData("netName");
	}

	public void setNetName(String netName) {
		SpUtil.putShareData("netName", netName);
	}

	public String getNetPassWord() {
		return SpUtil.getShareData("netPassWord");
	}

	public void setNetPassWord(String netPassWord) {
		SpUtil.putShareData("netPassWord", netPassWord);
	}

	public String getNetType() {
		return SpUtil.getShareData("netType");
	}

	public void setNetType(String netType) {
		SpUtil.putShareData("netType", netType);
	}

	/**
	 * Reads the same "userId" key as getUid, so both return the value last passed to setUid.
	 */
	public String getPhoneNumber() {
		return SpUtil.getShareData("userId");
	}

	public String getUid() {
		return SpUtil.getShareData("userId");
	}
	
	/**
	 * The account password is stored through SpUtil under "userPass", like the other login values.
	 */
	public void setUserPass(String userPass) {
		SpUtil.putShareData("userPass", userPass);

	}

	public String getUserPass() {
		return SpUtil.getShareData("userPass");
	}
	
	private  String adminPhoneNumber;//当前摄像头的管理员手机号码

	public String getAdminPhoneNumber() {
		return adminPhoneNumber;
	}

	public void setUid(String uid) {
		SpUtil.putShareData("userId", uid);
	}
	
	public void setAmdinPhoneNumber(String adminPhoneNumber) {
		this.adminPhoneNumber = adminPhoneNumber;
	}

	/**
	 * provingNumber, nickName and devSid are SpUtil-backed as well, while adminPhoneNumber above
	 * and adminStatus below stay in fields of this instance only.
	 */
	public String getProvingNumber() {
		return SpUtil.getShareData("provingNumber");
	}

	public void setProvingNumber(String provingNumber) {
		SpUtil.putShareData("provingNumber", provingNumber);
	}

	public String getNickName() {
		return SpUtil.getShareData("nickName"); 
	}

	public void setNickName(String nickName) {
		SpUtil.putShareData("nickName", nickName);
	}

	public String getDevSid() {
		return SpUtil.getShareData("devSid"); 
	}

	public void setDevSid(String devSid) {
		SpUtil.putShareData("devSid", devSid);
	}

	public int getAdminStatus() {
		return adminStatus;
	}

	public void setAdminStatus(int adminStatus) {
		this.adminStatus = adminStatus;
	}

}
