package com.solrinor.util;

/**
 * 设备绑定检测结果回调
 */
public interface CheckBindListener {

	/**
	 * 设备绑定 检测结果回调
	 * @param client_NAT			NAT类型
	 */
	public void onCheckBindReturned(int client_NAT);
}
