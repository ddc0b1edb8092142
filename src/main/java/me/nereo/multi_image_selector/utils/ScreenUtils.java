package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.graphics.Point;

public class ScreenUtils {
    public static Point getScreenSize(Context context) {
        return null;
    }
}
