package com.belvilix.api2;

import android.content.Context;

import com.belvilix.handler.CallListener;
import com.belvilix.handler.P2PEventHandler;
import com.belvilix.handler.SettingEventHandler;
import com.landalia.shakmanger.ShakeListener;
import com.landalia.shakmanger.ShakeManager;
import com.cydara.entity.LoginResult;
import com.cydara.subscribers.SubscriberListener;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PSpecial.HttpSend;

import example.com.smarthome.base.BaseCommand;

/**
 * Facade that holds no state of its own and passes each call straight on to the P2PHandler,
 * HttpSend or ShakeManager singleton.
 */
public class DoorbellApiImpl extends BaseCommand implements CallListener {

	public DoorbellApiImpl(Context context) {
		super(context);
	}

	/**
	 * 初始化p2p
	 * @param context
	 */
	public void initP2P(Context context){
		// The two event handlers are built on the context passed here, not the one given to the
		// constructor; P2P and settings events are delivered to them.
		P2PHandler.getInstance().p2pInit(context,new P2PEventHandler(context), new SettingEventHandler(context));

	}

	/**
	 * 登录
	 * @param userName 用户名
	 * @param password 密码
	 * @param listener
	 *
	 * @see LoginResult
	 */
	public void login(String userName, String password, SubscriberListener<LoginResult> listener){
		// Returns nothing; the login outcome reaches the caller only through listener.
		HttpSend.getInstance().login(userName,password,listener);
	}

	/**
	 * 开始摇一摇查找设备
	 * @param searchTime 查找时间
	 * @param listener 回调接口
	 */
	public void startShakeSearch(int searchTime, ShakeListener listener){
		// setSearchTime returns the manager, so shaking starts with this search time and results
		// go to listener.
		ShakeManager.getInstance().setSearchTime(searchTime).shaking(listener);
	}

	/**
	 * 检查账号是否存在
	 * @param phone 手机号码
	 * @param listener
	 */
	public void checkAccountExist(String phone,SubscriberListener listener){
		HttpSend.getInstance().checkAccountExist(phone, listener);
	}

	/**
	 * 绑定报警id
	 * @param deviceId 设备id
	 */
	public void bindAlarmIds(String deviceId,String bindId,int alarmId,String[] pushState){
		// All four values, including the pushState array, are handed over unchanged.
		P2PHandler.getInstance().setBindAlarmId(deviceId,bindId,alarmId,pushState);
	}
	/**
	 * 注册
	 * @param userName 用户名
	 * @param password 密码
	 * @param nickName 昵称
	 * @param email 邮箱
	 * @param acount 账户
	 * @param countryCode 国家编码
	 * @param language 语言
	 * @param checkCode 验证码
	 * @param listener
	 */
	public void register(String userName, String password, String nickName,
			String email, String acount, String countryCode, String language,
			String checkCode,SubscriberListener listener) {
		HttpSend.getInstance().register(userName, password, nickName, email, acount, countryCode, language ,checkCode,listener);
	}

	/**
	 * 初始化密码
	 * @param id 设备id
	 * @param pass 新密码
	 * @param countDown 倒计时
	 */
	public void initPassword(String id, String pass, String countDown, String securityCode) {
		// countDown is passed as a string, exactly as given.
		P2PHandler.getInstance().setInitPassword(id, pass, countDown, securityCode);
	}
}
