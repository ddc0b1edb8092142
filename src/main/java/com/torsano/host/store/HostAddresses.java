package com.torsano.host.store;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.host.HostManager;

/**
 * Encapsulate the specific implementation of server address management
 */
public class HostAddresses {
    public static String getDefaultHost() {
        String host = resolveHost("pre_default_host");
        return host;
    }

    public static String getDefaultPropertyHost() {
        String host = resolveHost("pre_default_property_host");
        return host;
    }

    public static String getIpInfoHost() {
        String host = resolveHost("pref_default_host_ipinfo");
        return host;
    }

    public static String getTalkbackVoipHost() {
        String host = resolveHost("pref_default_host_talkback_voip");
        return host;
    }

    public static String getStatisticHost() {
        String host = resolveHost("pref_default_host_statistic");
        return host;
    }

    public static String getDoorStatisticHost() {
        String host = resolveHost("pref_default_host_door_statistic");
        return host;
    }

    public static String getPayForClientHost() {
        String host = resolveHost("pref_default_host_pay_for_client");
        return host;
    }

    public static String getTalkbackPhoneHost() {
        String host = resolveHost("pref_default_host_talkback_phone");
        return host;
    }

    public static String getFaceHost() {
        String host = resolveHost("pref_default_host_face");
        return host;
    }

    public static String getZenlavexHost() {
        String host = resolveHost("pref_default_host_zenlavex");
        return host;
    }
    public static String getAiotHost() {
        String host = resolveHost("pref_default_host_aiot");
        return host;
    }


    /**
     * Hosts come from string resources named after the current environment, e.g. "test" with
     * "pref_default_host_face" looks up "test_pref_default_host_face".
     */
    private static String resolveHost(String fieldName) {
        String env = HostStore.loadEnvironment();
        return resolveHostWithPrefix(fieldName, env + "_");
    }

    private static String resolveHostWithPrefix(String fieldName, String prefix) {
        String host = null;
        try {
            Context context = HostManager.getContext();
            // The prefix always ends in "_", so this test always passes.
            if (!TextUtils.isEmpty(prefix)) {
                fieldName = prefix + fieldName;
            }
            // A missing resource gives id 0; getString then throws, and the catch turns that into
            // a null host.
            int resId = context.getResources().getIdentifier(fieldName, "string", context.getPackageName());
            host = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }
}
