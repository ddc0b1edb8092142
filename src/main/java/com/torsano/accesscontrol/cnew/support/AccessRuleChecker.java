/*
 * Decides whether a scanned device may be used and which signal threshold applies to it, by
 * looking the record's address up in the global configuration and reading the per-device entry.
 * isAccessAllowed and getRssiThreshold both branch on the configuration's mode: mode 2 reads
 * channel-number values and any other mode reads stream-type values. getMinRssi and getMaxRssi
 * refine that per channel when the record carries a non-negative value.
 */
package com.torsano.accesscontrol.cnew.support;

import com.torsano.accesscontrol.cnew.config.Channel;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.model.DeviceConfig;

public class AccessRuleChecker {

    public static boolean isAccessAllowed(DeviceConfig config, DeviceRecord record) {
        // The model DeviceConfig and the cnew.config DeviceConfig are different types with the
        // same simple name, so the per-device one is written fully qualified.
        com.torsano.accesscontrol.cnew.config.DeviceConfig deviceConfig = config.findDevice(record.getAddress());
        if (null != deviceConfig) {
            // Access is refused only when a per-device entry exists and its mode-selected value is
            // -99 or lower; an unknown address is always allowed.
            if (config.getMode() == 1 && deviceConfig.getStreamType() <= -99) {
                return false;
            } else if (config.getMode() == 2 && deviceConfig.getChannelNumber() <= -99) {
                return false;
            }
        }
        return true;
    }

    public static int getRssiThreshold(DeviceConfig config, DeviceRecord record) {
        int threshold;
        com.torsano.accesscontrol.cnew.config.DeviceConfig deviceConfig = config.findDevice(record.getAddress());
        if (null == deviceConfig) {
            // With no entry for this address, the lookup is retried with a null address, and if
            // that also fails a fixed value is used: -99 in mode 2, -78 otherwise.
            deviceConfig = config.findDevice(null);
            if (null == deviceConfig) {
                threshold = config.getMode() == 2 ? -99 : -78;
            } else {
                threshold = config.getMode() == 2 ? deviceConfig.getChannelNumber() : deviceConfig.getStreamType();
            }
        } else {
            threshold = config.getMode() == 2 ? getMinRssi(deviceConfig, record.getRssi())
                    : getMaxRssi(deviceConfig, record.getRssi());
        }
        return threshold;
    }

    public static int getMinRssi(com.torsano.accesscontrol.cnew.config.DeviceConfig config, int rssi) {
        // A negative value skips the channel search; otherwise the first channel whose ptz index
        // equals it supplies the channel id, and a null list or no match falls back to the
        // device's channel number.
        if (rssi < 0) {
            return config.getChannelNumber();
        } else {
            if (null != config.getChannels()) {
                for (Channel channel : config.getChannels()) {
                    if (channel.getPtzIndex() == rssi) {
                        return channel.getChannelId();
                    }
                }
            }
        }
        return config.getChannelNumber();
    }

    public static int getMaxRssi(com.torsano.accesscontrol.cnew.config.DeviceConfig config, int rssi) {
        // Mirrors getMinRssi but reads stream index and stream type; for example, value 2 with a
        // channel whose ptz index is 2 and stream index -70 returns -70.
        if (rssi < 0) {
            return config.getStreamType();
        } else {
            if (null != config.getChannels()) {
                for (Channel channel : config.getChannels()) {
                    if (channel.getPtzIndex() == rssi) {
                        return channel.getStreamIndex();
                    }
                }
            }
        }
        return config.getStreamType();
    }
}
