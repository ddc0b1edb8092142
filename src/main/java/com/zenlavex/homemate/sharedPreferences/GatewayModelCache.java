/*
 * Caches each gateway's model string in the HomeMate_Gateway preferences file, keyed by gateway
 * id. Saving ignores an empty id or model, removal ignores an empty id, and reads fall back to
 * GatewayModelLookup when nothing is cached.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.sdk.gateway.GatewayModelLookup;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.util.StringUtil;

public class GatewayModelCache {
    private static final String TAG = GatewayModelCache.class.getSimpleName();
    /**
     * 保存网关型号
     *
     * @param gatewayId 网关ID
     * @param model     网关型号
     */
    public static void saveGatewayModel(String gatewayId, String model) {
        // Unlike getGatewayModel, the save and remove paths do not check the context for null, so
        // the application context must already be set.
        Context context = ViHomeApplication.getAppContext();
        if (!StringUtil.isEmpty(gatewayId) && !StringUtil.isEmpty(model)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("HomeMate_Gateway", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getGatewayModelKey(gatewayId), model);
            editor.commit();
        }
    }

    /**
     * 移除网关型号
     *
     * @param gatewayId 网关ID
     */
    public static void removeGatewayModel(String gatewayId) {
        Context context = ViHomeApplication.getAppContext();
        if (!StringUtil.isEmpty(gatewayId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("HomeMate_Gateway", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(getGatewayModelKey(gatewayId));
            editor.commit();
        }
    }

    public static String getGatewayModel(String gatewayId) {
        // Stays null when the context is missing or the id is empty.
        String model = null;
        Context context = ViHomeApplication.getAppContext();
        if (context != null && !StringUtil.isEmpty(gatewayId)) {
            SharedPreferences preferences = context.getSharedPreferences("HomeMate_Gateway", Context.MODE_PRIVATE);
            model = preferences.getString(getGatewayModelKey(gatewayId), null);
            // An empty or missing entry triggers GatewayModelLookup, and its result is returned
            // without being written back to the cache.
            if (StringUtil.isEmpty(model)) {
                model = GatewayModelLookup.lookupModel(context, gatewayId);
            }
        }
        return model;
    }

    private static String getGatewayModelKey(String gatewayId) {
        // Gateway g1 becomes gatewayCache_model_g1.
        return "gatewayCache_model_" + gatewayId;
    }
}
