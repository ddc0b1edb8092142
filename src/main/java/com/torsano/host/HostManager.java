/*
 * Keeps the Application object and works out which backend environment the app talks to.
 * setApplication must run first, because isUserEnvironment, getEnvironmentHost, HostStore and
 * HostAddresses all read the Application it stores. Until then, those calls throw or, in
 * HostAddresses, return null. When the user-build resource flag is "true", setApplication also
 * writes the build's service_flag resource into HostStore, replacing any environment chosen
 * earlier. The per-service getters delegate to HostAddresses, which looks up resources named after
 * the current environment.
 */
package com.torsano.host;

import android.app.Application;
import android.content.Context;

import com.torsano.config.R;
import com.torsano.host.store.HostAddresses;
import com.torsano.host.store.HostStore;

/**
 * Encapsulate the specific implementation of server address management
 */
public class HostManager {
    private static Application application;

    public static void setApplication(Application application) {
        HostManager.application = application;
        // Runs on every setApplication call, after the field is set, so HostStore can build its
        // preferences from this Application.
        applyServiceFlag();
    }

    public static Context getContext() {
        return application;
    }

    public static boolean isUserEnvironment() {
        // Only the exact resource text "true" counts; any other value leaves the stored
        // environment untouched.
        String forUser = application.getString(R.string.host_enviroment_for_user);
        return forUser.equals("true");
    }

    public static void applyServiceFlag() {
        if (isUserEnvironment()) {
            String distEnv = application.getString(R.string.service_flag);
            HostStore.saveEnvironment(distEnv);
        }
    }

    /**
     * get the name of the current environment
     */
    public static String getEnvironment() {
        return HostStore.loadEnvironment();
    }

    /**
     * get the service host of different environment
     */
    public static String getEnvironmentHost() {
        // Maps the stored environment name to a host string resource; for example, "test_new"
        // selects host_enviroment_test_new. Any name not listed, including an empty one, falls
        // back to the release host, the same as "release".
        String host;
        String environment = HostStore.loadEnvironment();
        switch (environment) {
            case "develop":
                host = application.getString(R.string.host_enviroment_develop);
                break;
            case "develop_new":
                host = application.getString(R.string.host_enviroment_develop_new);
                break;
            case "test":
                host = application.getString(R.string.host_enviroment_test);
                break;
            case "test_new":
                host = application.getString(R.string.host_enviroment_test_new);
                break;
            case "prelease":
                host = application.getString(R.string.host_enviroment_prelease);
                break;
            case "prelease_new":
                host = application.getString(R.string.host_enviroment_prelease_new);
                break;
            case "release":
                host = application.getString(R.string.host_enviroment_release);
                break;
            case "release_new":
                host = application.getString(R.string.host_enviroment_release_new);
                break;
            default:
                host = application.getString(R.string.host_enviroment_release);
                break;
        }
        return host;
    }

    /**
     * These getters hold no logic of their own. Each returns HostAddresses' lookup for the current
     * environment, or null when no matching resource exists.
     */
    public static String getDefaultHost() {
        return HostAddresses.getDefaultHost();
    }

    public static String getDefaultPropertyHost() {
        return HostAddresses.getDefaultPropertyHost();
    }

    public static String getIpInfoHost() {
        return HostAddresses.getIpInfoHost();
    }

    public static String getTalkbackVoipHost() {
        return HostAddresses.getTalkbackVoipHost();
    }

    public static String getStatisticHost() {
        return HostAddresses.getStatisticHost();
    }

    public static String getDoorStatisticHost() {
        return HostAddresses.getDoorStatisticHost();
    }

    public static String getPayForClientHost() {
        return HostAddresses.getPayForClientHost();
    }

    public static String getTalkbackPhoneHost() {
        return HostAddresses.getTalkbackPhoneHost();
    }

    public static String getFaceHost() {
        return HostAddresses.getFaceHost();
    }

    public static String getZenlavexHost() {
        return HostAddresses.getZenlavexHost();
    }
    public static String getAiotHost() {
        return HostAddresses.getAiotHost();
    }

}
