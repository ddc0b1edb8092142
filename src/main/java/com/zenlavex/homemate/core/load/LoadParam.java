package com.zenlavex.homemate.core.load;

import android.content.Context;

public class LoadParam {
    public long lastUpdateTime;
    public LoadTarget loadTarget;
    public Object requestConfig;

    public static LoadParam getLoadHubSingleTableParam(Context context, String text, String text2, String text3) {
        return null;
    }

    public static LoadParam getLoadServerParam(Context context, String text, String text2) {
        return null;
    }
}
