/*
 * Holds scan state that tasks share: a bounded list of log entries and a bounded list of
 * discovered Bluetooth devices. Both lists are static, so every ScanManager instance sees the same
 * entries. addDevice collects results, getDevicesFor gives ScanTask a filtered view, and ScanTask
 * clears the list after broadcasting it. The connected device, address, status and last-activity
 * time are static as well, while callback, enabled flag and level belong to each instance and have
 * chained setters. Both entry types implement ScanResultHolder.ScanResultItem, so ScanResultHolder
 * can filter either list.
 */
package com.torsano.accesscontrol.core;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.torsano.accesscontrol.hardware.ScanResultHolder;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.accesscontrol.model.DeviceFlags;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScanManager {
    /**
     * Cap for both the log list and the device list; when a 41st entry arrives, the oldest one is
     * dropped.
     */
    private final int maxLogs = 40;
    private boolean enabled;
    private ScanResult2 callback;
    private int level;
    private static LinkedList<LogEntry> logs = new LinkedList<>();
    public static LinkedList<DeviceEntry> devices = new LinkedList<>();
    private static long lastActiveTime = 0;
    private static String connectedAddress;
    private static BluetoothDevice connectedDevice;
    private static byte status = -1;

    public ScanResult2 getCallback() {
        return callback;
    }

    public ScanManager setCallback(ScanResult2 callback) {
        this.callback = callback;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ScanManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public ScanManager setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * Appends and then trims from the head, so the log keeps only the newest 40 entries.
     */
    public void addLog(String log, int state, ScanResult2 callback) {
        logs.add(new LogEntry(log, state, callback));
        if (logs.size() > maxLogs) {
            logs.remove(0);
        }
    }

    public List<LogEntry> getLogs() {
        return ScanResultHolder.filter(logs);
    }

    /**
     * Returns the live shared list rather than a copy, so callers see later additions and clears.
     */
    public synchronized List<DeviceEntry> getDevices() {
        return devices;
    }

    public synchronized void clearDevices() {
        try {
            if (devices.size() > 0) {
                devices.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When DeviceFlags.isFlagTwoSet(level) holds, null inputs are ignored and a device whose
     * address is already listed overwrites that entry in place. In other cases every call appends,
     * duplicates included. A new entry always goes on the tail, and the head is dropped past 40.
     */
    public synchronized void addDevice(BluetoothDevice device, byte[] data, int
            rssi, ScanResult2 callback, int level) {
        DeviceEntry entry;
        if (DeviceFlags.isFlagTwoSet(level)) {
            if (device == null || data == null || callback == null)
                return;
            // A device that is already listed gets updated instead of added again
            Iterator<DeviceEntry> iterator = devices.iterator();
            entry = new DeviceEntry(device, data, rssi, callback);
            while (iterator.hasNext()) {
                // An empty address returns without change, but only when the list already has
                // entries; an empty list still gets the new entry.
                if (TextUtils.isEmpty(device.getAddress()))
                    return;
                DeviceEntry item = iterator.next();
                // The overwrite keeps the entry's original time, so getTimestamp still reports
                // when the address was first listed.
                if (device.getAddress().equals(item.device.getAddress())) {
                    item.device = device;
                    item.data = data;
                    item.callback = callback;
                    item.rssi = rssi;
                    return;
                }
            }
        } else {
            entry = new DeviceEntry(device, data, rssi, callback);
        }
        devices.add(entry);
        if (devices.size() > maxLogs) {
            devices.remove(0);
        }
    }

    public synchronized List<DeviceEntry> getDevicesFor(TaskHost host, int mode) {
        return ScanResultHolder.filterRecords(devices, mode);
    }

    public void updateTimestamp() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * True when more than 60 s have passed since the last updateTimestamp; because lastActiveTime
     * starts at 0, it is true until the first call.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() - lastActiveTime > 60 * 1000;
    }

    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    public void setConnectedDevice(BluetoothDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * Random bytes a park lock announces in its advert; the latest eight are kept.
     */
    private final LinkedList<Byte> randomBytes = new LinkedList<>();

    public synchronized void addRandomByte(byte value) {
        randomBytes.add(value);
        while (randomBytes.size() > 8) {
            randomBytes.removeFirst();
        }
    }

    /**
     * Mutable record of one scan hit. time is stamped at construction, and the getters read
     * through to the BluetoothDevice.
     */
    public static class DeviceEntry implements ScanResultHolder.ScanResultItem {
        public byte[] data;
        public ScanResult2 callback;
        public int rssi;

        public BluetoothDevice device;
        public long time;

        public DeviceEntry(BluetoothDevice device, byte[] data, int rssi, ScanResult2 callback) {
            this.data = data;
            this.device = device;
            this.rssi = rssi;
            this.time = System.currentTimeMillis();
            this.callback = callback;
        }

        @Override
        public String toString() {
            return device.getAddress() + "  time:" + time + "  rssi:" + rssi + "\n";
        }

        @Override
        public String getAddress() {
            return device.getAddress();
        }

        @Override
        public int getRssi() {
            return rssi;
        }

        @Override
        public long getTimestamp() {
            return time;
        }

        @Override
        public String getName() {
            return device.getName();
        }

        public ScanResult2 getCallback() {
            return callback;
        }
    }

    /**
     * Fits a log line into the ScanResultItem shape: the message serves as both address and name,
     * and the level stands in for rssi, so the same filter code handles logs.
     */
    public static class LogEntry implements ScanResultHolder.ScanResultItem {
        public String message;
        public int level;
        public long time;
        public ScanResult2 callback;

        public LogEntry(String message, int level, ScanResult2 callback) {
            this.message = message;
            this.level = level;
            this.time = System.currentTimeMillis();
            this.callback = callback;
        }

        @Override
        public String getAddress() {
            return message;
        }

        @Override
        public int getRssi() {
            return level;
        }

        @Override
        public long getTimestamp() {
            return time;
        }

        @Override
        public String getName() {
            return message;
        }

        public ScanResult2 getCallback() {
            return callback;
        }
    }
}
