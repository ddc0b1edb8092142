/*
 * Holds one unlock attempt's chosen device, RSSI and flags. It also keeps two process-wide,
 * bounded lists of recent sightings that every instance shares. Writers append under the class
 * lock and drop the oldest entry beyond 40. Readers receive the list passed through
 * ScanResultFilter under that same lock.
 */
package com.torsano.accesscontrol.connection.core;

import android.bluetooth.BluetoothDevice;

import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.ScanResultFilter;

import java.util.LinkedList;
import java.util.List;

public class ScanResultCache {
    private DeviceRecord record;
    private boolean selected;
    public DeviceRecord getRecord() {
        return record;
    }

    public ScanResultCache setRecord(DeviceRecord record) {
        this.record = record;
        return this;
    }


    public ScanResultCache setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Set for a long-distance open, which lowers the RSSI needed to approach the device by 10.
     */
    private boolean longDistance;

    public boolean isLongDistance() {
        return longDistance;
    }


    /**
     * RSSI of the accepted device. When the scan failed after a range check, it holds the
     * strongest in-range reading instead, as set by the scan task.
     */
    private int rssi;
    public int getRssi() {
        return rssi;
    }

    public ScanResultCache setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    //////////////////////////////////////////////////////////
    private static LinkedList<NameScanRecord> nameRecords = new LinkedList<>();

    /**
     * Example: adding the 41st entry removes index 0, the oldest, so at most 40 remain.
     */
    public void addNameRecord(String name, int rssi, DeviceRecord record) {
        synchronized (ScanResultCache.class) {
            nameRecords.add(new NameScanRecord(name, rssi, record));
            if (nameRecords.size() > 40) {
                nameRecords.remove(0);
            }
        }
    }

    public List<NameScanRecord> getNameRecords() {
        synchronized (ScanResultCache.class) {
            return ScanResultFilter.filter(nameRecords);
        }
    }

    //////////////////////////////////////////////////////////

    private static LinkedList<ScanRecord> scanRecords = new LinkedList<>();


    /**
     * static synchronized takes the ScanResultCache.class lock, the same lock getScanRecords
     * holds, so appends and filtered reads never overlap.
     */
    public static synchronized void addScanRecord(BluetoothDevice device, byte[] scanBytes, int rssi, DeviceRecord record) {
        scanRecords.add(new ScanRecord(device, scanBytes, rssi,record));
        if (scanRecords.size() > 40) {
            scanRecords.remove(0);
        }
    }
    public synchronized List<ScanRecord> getScanRecords(ScanHost host){
        synchronized (ScanResultCache.class) {
            return ScanResultFilter.filter(scanRecords);
        }
    }
    private static long lastUpdate = 0;

    public boolean isExpired() {
        return System.currentTimeMillis() - lastUpdate > 60000;
    }


    ////////////////////////////////////////////////////////////
    public static class ScanRecord implements ScanResultFilter.ScanItem {
        public int rssi;
        /**
         * Stamped at construction, giving the filter a timestamp for each sighting.
         */
        public long time;
        public BluetoothDevice device;
        public byte[] scanBytes;
        public DeviceRecord record;

        public ScanRecord(BluetoothDevice device, byte[] scanBytes, int rssi,  DeviceRecord record) {
            this.scanBytes = scanBytes;
            this.device = device;
            this.rssi = rssi;
            this.time = System.currentTimeMillis();
            this.record = record;
        }
        @Override
        public String toString() {
            return device.getAddress() + "  time:" + time + "  rssi:" + rssi + "\n";
        }

        /**
         * The device MAC address is the key the filter sees for this kind of sighting.
         */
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

        public DeviceRecord getRecord() {
            return record;
        }
    }
    /**
     * Name-based sighting that reports its name as the address, so the filter keys these entries
     * by name.
     */
    public static class NameScanRecord implements ScanResultFilter.ScanItem {
        public long time;
        public String name;
        public int rssi;
        public DeviceRecord record;

        public NameScanRecord(String name, int rssi, DeviceRecord record) {
            this.name = name;
            this.rssi = rssi;
            this.time = System.currentTimeMillis();
            this.record = record;
        }

        @Override
        public String getAddress() {
            return name;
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
            return name;
        }

        public DeviceRecord getRecord() {
            return record;
        }
    }
}
