/*
 * Callback interface with three methods for receiving a decoded frame as JPEG bytes and a bitmap,
 * a numbered message with data and two integer arguments, and online-count and frame-rate figures.
 */
package com.zenlavex.homemate.camera;

import android.graphics.Bitmap;

public interface IAVListener {
	public void updateBmpFrame(Object obj,byte[] jpegBuff,Bitmap bmp);
	public void updateMsg(Object obj,int msgID,byte[] bufData,int Arg0,int Arg1);
	public void updateFrameInfo(Object obj,int nOnlineNum,int nFrameRate);
}
