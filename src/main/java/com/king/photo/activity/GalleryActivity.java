package com.king.photo.activity;

import java.util.ArrayList;

public class GalleryActivity {
    public static void setFinishCallback(Object obj) {
    }

    public static void setFinishListener(Object obj) {
    }

    public static interface FinishCallback {
        void onFinish(ArrayList<String> arrayList);
    }

    public static interface FinishListener {
        void onFinish(ArrayList<String> arrayList);
    }
}
