/*
 * Picks, from a list of scan records, the recent records of the single device with the strongest
 * average RSSI. filter uses flag 1; when DeviceFlags.isFlagTwoSet(flag) is true the input list is
 * returned as is. Otherwise the list is walked from its end backwards, records are grouped by
 * address with at most six each, the walk stops at the first record that is too old, and groups
 * are compared by integer average RSSI.
 */
package com.torsano.accesscontrol.hardware;

import android.util.Log;

import com.torsano.accesscontrol.model.DeviceFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanResultHolder {


    /**
     * Timestamps are compared with System.currentTimeMillis, so they are expected in epoch
     * milliseconds.
     */
    public interface ScanResultItem {
        public long getTimestamp();
        public int getRssi();
        public String getAddress();
        public String getName();
    }

    public static <T extends ScanResultItem> List<T> filter(List<T> in){
        return filterRecords(in,1);
    }

    /**
     * The input must not be null; an empty input returns a new empty list.
     */
    public static <T extends ScanResultItem> List<T> filterRecords(List<T> in, int flag) {
        List<T> picked = null;
        if (in.isEmpty()) {
            picked=new ArrayList<>();
            return picked;
        }
        if(!DeviceFlags.isFlagTwoSet(flag)){
            //group recent records by address
            int rssiSum = -100000;
            StringBuffer stringBuffer=new StringBuffer();
            Map<String, List<T>> bundleMap = new HashMap<String, List<T>>();
            long currentTime=System.currentTimeMillis();
            for (int i = in.size() - 1; i >= 0; i--) {
                T dev = in.get(i);
                String address = dev.getAddress();
                if (address == null)
                    address = "null";
                List<T> bundle = bundleMap.get(address);
                if (bundle != null && bundle.isEmpty())
                    continue;
                if (bundle == null) {
                    bundle = new ArrayList<T>();
                    bundleMap.put(address, bundle);
                }
                if(!DeviceFlags.isFlagTwoSet(flag)){
                    // For an address seen the first time, a record older than 1500 ms ends the
                    // whole walk, not just that address.
                    if(bundle.size()==0){
                        long first_time_delta = System.currentTimeMillis() - dev.getTimestamp();
                        if(first_time_delta>1500)
                            break;
                    }else {
                        // A group holding six records ignores further records of its address.
                        if(bundle.size()>=6)
                            continue;
                        // The last record added is the oldest in the group so far; a gap over 1500
                        // ms to the current record ends the walk. With records at 10000 and 9500,
                        // one at 7900 gives 1600 and stops it.
                        T first_of_bundle = bundle.get(bundle.size()-1);
                        long time_delta = first_of_bundle.getTimestamp() - dev.getTimestamp();
                        if (time_delta > 1500)
                            break;
                    }
                    if(bundle.size()>=6)
                        continue;
                }
                stringBuffer.append("flag :"+dev.getAddress()+"  "+dev.getName() + "  " + dev.getRssi() + "  " + (currentTime-dev.getTimestamp()) + "\n");
                bundle.add(dev);
            }
            //pick the group with the highest average rssi
            Log.i("ddd",stringBuffer.toString());
            for (Map.Entry<String, List<T>> entry : bundleMap.entrySet()) {
                List<T> bundle = entry.getValue();
                if (bundle.size() == 0)
                    continue;
                int rssi = 0;
                for (int i = 0; i < bundle.size(); i++) {
                    rssi += bundle.get(i).getRssi();
                }
                // Integer division truncates toward zero: -61 and -62 sum to -123, averaging -61.
                rssi /= bundle.size();

                if (rssiSum < rssi) {
                    rssiSum = rssi;
                    picked = bundle;
                }else if(rssiSum==rssi){
                    if(bundle.get(0).getRssi()>picked.get(0).getRssi()){
                        picked = bundle;
                    }
                }
            }
            if(picked==null)
                picked=new ArrayList<>();
        }else{
            // The caller's own list is returned, not a copy.
            picked=in;
        }
        return picked;
    }
}
