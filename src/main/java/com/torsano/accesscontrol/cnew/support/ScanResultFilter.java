/*
 * Picks, from scan records, the device whose recent samples have the strongest average RSSI, and
 * returns those samples newest first. The list is walked from its end, so later entries are
 * treated as newer. Up to six samples are kept per address, and the walk stops for all devices at
 * the first record that is too old. The result is never null: empty input or no usable sample
 * gives an empty list.
 */
package com.torsano.accesscontrol.cnew.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙扫描结果过滤器
 */
public class ScanResultFilter {

    private static final int WINDOW = 6;
    private static final int THRESHOLD = 1500;


    public static <T extends ScanItem> List<T> filter(List<T> records){
        List<T> results = null;

        if( !records.isEmpty() ) {
            results = null;

            StringBuffer sb = new StringBuffer();
            int bestRssi = -100000;
            Map<String, List<T>> deviceRecords = new HashMap<>();
            long now = System.currentTimeMillis();
            for (int i = records.size() - 1; i >= 0; i--) {
                T record = records.get(i);
                String address = record.getAddress();
                // Records without an address are pooled under the key "null".
                if (address == null) {
                    address = "null";
                }

                List<T> pots = deviceRecords.get(address); //滤波队列
                if (pots != null && pots.isEmpty()) {
                    continue;
                }

                if (pots == null) {
                    pots = new ArrayList<>();
                    deviceRecords.put(address, pots);
                }

                // A device's first sample must be at most 1500 ms old; a staler one ends the whole
                // walk, not just this device.
                if (pots.isEmpty()) {
                    // 第一个数扫描时间和当前时间要小于1500毫秒
                    if (System.currentTimeMillis() - record.getTimestamp() > THRESHOLD) {
                        break;
                    }
                } else if (pots.size() >= WINDOW) continue;
                else {
                    // 判断两次扫描时间小于1500毫秒
                    long lastScan = pots.get(pots.size() - 1).getTimestamp();
                    // Each further sample must lie within 1500 ms of the previously kept one; a
                    // larger gap also ends the walk.
                    if (lastScan - record.getTimestamp() > THRESHOLD) {
                        break;
                    }
                }

                if (pots.size() < WINDOW) {
                    sb.append("flag :" + record.getAddress() + "  " + record.getName() + "  " + record.getRssi() + "  " + (now - record.getTimestamp()) + "\n");
                    pots.add(record);
                }
            }

            Log.i("ddd", sb.toString());

            for (Map.Entry<String, List<T>> entry : deviceRecords.entrySet()) {
                List<T> pots = entry.getValue();
                int sum = 0;
                if( pots.size() == 0 ) continue;
                for (int i = 0; i < pots.size(); i++) {
                    sum += pots.get(i).getRssi();
                }
                // Integer division truncates toward zero: samples -60, -61 and -60 sum to -181 and
                // average -60.
                int average = sum / pots.size();
                // The higher average wins, so averages -61 and -55 select the -55 group; on a tie,
                // the group whose first and newest sample is stronger wins.
                if (bestRssi < average) {
                    bestRssi = average;
                    results = pots;
                } else if (bestRssi == average) {
                    // 比较两个队列中第一条记录的强度
                    int currentMaxRssi = pots.get(0).getRssi();
                    int savedMaxRssi = results.get(0).getRssi();
                    if (currentMaxRssi > savedMaxRssi) {
                        bestRssi = average;
                        results = pots;
                    }
                }
            }

            if( results == null ) results = new ArrayList<>();
        }
        else{
            results = new ArrayList<>();
        }

        return results;
    }

    public interface ScanItem{
        String getAddress();
        int getRssi();
        long getTimestamp();
        String getName();
    }
}
