/*
 * Callback that takes one ITHKStatus code per finished request.
 */
package com.solrinor.camera.control;

/**
 * 接口回调各种状态
 */
public interface ITHKStatusListener {
	public void ithkStatus(int status);
}
