package com.torsano.config.host;

import com.torsano.config.store.ServiceHosts;

/**
 * Hosts and module paths of the services that ServiceConfig does not build a URL for, read from
 * the stored service settings ({@link ServiceHosts}).
 */
public class HostConfig {

    /** Face recognition service. */
    public static String getRootUrl() {
        return ServiceHosts.getFaceRecognitionHost();
    }

    /** Device information (mapi) service. */
    public static String getCompoundHost() {
        return ServiceHosts.getAppMapiHost();
    }

    public static String getCompoundPath() {
        return ServiceHosts.getMapiModulePath();
    }

    /** Report (marker) service. */
    public static String getDynamicHost() {
        return ServiceHosts.getAppReportHost();
    }

    public static String getDynamicPath() {
        return ServiceHosts.getAppReportModulePath();
    }

    /** Module path on the home host. */
    public static String getHomePath() {
        return ServiceHosts.getDhomeModulePath();
    }

    /** Module path on the door statistic host. */
    public static String getDoorStatisticPath() {
        return ServiceHosts.getOpenDoorModulePath();
    }

    public static String getAoitUrl() {
        return ServiceHosts.getAiotHost();
    }

    /** The rent service lives on the property host. */
    public static String getRentHost() {
        return ServiceHosts.getPropertyHost();
    }
}
