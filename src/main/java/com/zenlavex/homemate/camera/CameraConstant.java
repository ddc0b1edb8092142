/*
 * Holds a single public string constant for the camera package.
 */
package com.zenlavex.homemate.camera;

/**
 * Descrip : 摄像机常量类
 *
 */

public class CameraConstant {

	public static final String P2P_DID = "VIEW";
}
