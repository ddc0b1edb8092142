package com.zenlavex.homemate.core.load;

import android.content.Context;
import com.zenlavex.homemate.model.base.RequestConfig;

public class LoadParam {
    public long lastUpdateTime;
    public LoadTarget loadTarget;
    public RequestConfig requestConfig;

    public static LoadParam getLoadHubSingleTableParam(Context context, String uid, String localAuthorizeKey, String tableName) {
        return null;
    }

    /**
     * Loads every table ("all") of the family familyId from the server, rows changed since the user's last load of
     * it (lastUpdateTime -1: LoadTable reads the time it kept).
     */
    public static LoadParam getLoadServerParam(Context context, String userId, String familyId) {
        LoadParam param = new LoadParam();
        param.loadTarget = new LoadTarget(familyId, "all", userId + "_" + familyId);
        param.lastUpdateTime = -1;
        param.requestConfig = RequestConfig.getOnlyRemoteConfig();
        return param;
    }

    @Override
    public String toString() {
        return "LoadParam{" + loadTarget + ", lastUpdateTime=" + lastUpdateTime + "}";
    }
}
