package com.zenlavex.homemate.core.load;

import android.content.Context;
import com.zenlavex.homemate.model.base.RequestConfig;

public class LoadParam {
    public long lastUpdateTime;
    public LoadTarget loadTarget;
    public RequestConfig requestConfig;

    public static LoadParam getLoadHubSingleTableParam(Context context, String text, String text2, String text3) {
        return null;
    }

    public static LoadParam getLoadServerParam(Context context, String text, String text2) {
        return null;
    }
}
