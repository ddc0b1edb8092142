/*
 * Holds a device configuration and a scan host, and answers the scan filter's priority and range
 * questions by handing the configuration and each record to AccessRuleChecker. Subclasses read the
 * configuration through getLockModel or the package-visible field. They reach the Android context
 * and notifier through the host, so setHost must run before getContext or getNotifier.
 */
package com.torsano.accesscontrol.cnew.open;

import android.content.Context;

import com.torsano.accesscontrol.connection.core.ScanHost;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.AccessRuleChecker;
import com.torsano.accesscontrol.cnew.support.NotificationHelper;
import com.torsano.accesscontrol.model.DeviceConfig;

public abstract class BaseAccessHandler implements DeviceFilter {

    DeviceConfig lockModel;
    private ScanHost host;
    private NotificationHelper notifier = null;

    public BaseAccessHandler(DeviceConfig model) {
        lockModel = model;
    }

    public void setHost(ScanHost host) {
        this.host = host;
    }

    @Override
    public int priorityOf(DeviceRecord record) {
        return AccessRuleChecker.getRssiThreshold(lockModel, record);
    }

    public DeviceConfig getLockModel() {
        return lockModel;
    }

    public ScanHost getHost() {
        return host;
    }

    public Context getContext() {
        return host.getContext();
    }

    @Override
    public boolean isInRange(DeviceRecord record) {
        return AccessRuleChecker.isAccessAllowed(lockModel, record);
    }

    public NotificationHelper getNotifier() {
        // The helper is fetched on first use and then reused; the first call needs a host, because
        // getContext dereferences it.
        if (notifier == null) {
            notifier = NotificationHelper.getInstance(getContext());
        }
        return notifier;
    }

}
