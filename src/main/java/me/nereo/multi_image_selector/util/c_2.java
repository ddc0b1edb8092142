package me.nereo.multi_image_selector.util;

import android.app.Activity;
import java.util.ArrayList;

public class c_2 {
    public static void a(Activity activity, int value) {
    }

    public static void a(Activity activity, int value, ArrayList<String> arrayList, Object obj, int value4) {
    }
}
