/*
 * Resolves each service's host address from string resources named after the current environment.
 * Switching the stored environment therefore changes every getter's result, with no other state
 * involved. Each public getter passes one fixed base name to resolveHost, which prefixes it with
 * the environment loaded from HostStore and an underscore. Nothing is cached, so every call reads
 * preferences and resources again.
 */
package com.torsano.host.store;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.host.HostManager;

/**
 * Encapsulate the specific implementation of server address management
 */
public class HostAddresses {
    public static String getDefaultHost() {
        return resolveHost("pre_default_host");
    }

    public static String getDefaultPropertyHost() {
        return resolveHost("pre_default_property_host");
    }

    public static String getIpInfoHost() {
        return resolveHost("pref_default_host_ipinfo");
    }

    public static String getTalkbackVoipHost() {
        return resolveHost("pref_default_host_talkback_voip");
    }

    public static String getStatisticHost() {
        return resolveHost("pref_default_host_statistic");
    }

    public static String getDoorStatisticHost() {
        return resolveHost("pref_default_host_door_statistic");
    }

    public static String getPayForClientHost() {
        return resolveHost("pref_default_host_pay_for_client");
    }

    public static String getTalkbackPhoneHost() {
        return resolveHost("pref_default_host_talkback_phone");
    }

    public static String getFaceHost() {
        return resolveHost("pref_default_host_face");
    }

    public static String getZenlavexHost() {
        return resolveHost("pref_default_host_zenlavex");
    }
    public static String getAiotHost() {
        return resolveHost("pref_default_host_aiot");
    }


    /**
     * For example, environment "test" and base name "pref_default_host_face" give the resource
     * name "test_pref_default_host_face".
     */
    private static String resolveHost(String fieldName) {
        String env = HostStore.loadEnvironment();
        return resolveHostWithPrefix(fieldName, env + "_");
    }

    private static String resolveHostWithPrefix(String fieldName, String prefix) {
        String host = null;
        try {
            Context context = HostManager.getContext();
            // The prefix always ends with "_", so it is never empty and the name is always
            // prefixed.
            if (!TextUtils.isEmpty(prefix)) {
                fieldName = prefix + fieldName;
            }
            // getIdentifier returns 0 when no resource has that name; getString then throws, the
            // catch prints the error, and null is returned. A null context from HostManager ends
            // in the same catch.
            int resId = context.getResources().getIdentifier(fieldName, "string", context.getPackageName());
            host = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }
}
