/*
 * Reads the default display's width or height from an Activity context, falling back to 480 wide
 * or 850 high when the context is null, is not an Activity, or the lookup throws.
 */
package com.solrinor.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

public class MyTool {
	private static Display display;

	public static int getWidth(Context context) {
		int width = 480;
		try {
			if (context != null) {
				display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				width = display.getWidth();
			}
		} catch (Exception ee) {

		}
		return width;
	}

	public static int getHight(Context context) {
		int height = 850;
		try {
			if (context != null) {
				display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				height = display.getHeight();
			}
		} catch (Exception ee) {

		}
		return height;
	}
}
