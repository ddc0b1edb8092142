/*
 * Decides whether an RSSI series passes a threshold given at construction. detect builds a
 * parameter map holding the threshold plus values chosen by the mode field, overwrites the series
 * in place with threshold values, and returns whether the series average reaches the threshold.
 */
package com.torsano.accesscontrol.hardware;

import java.util.HashMap;

public class DistanceFilter
{
    private int mode;
    private int threshold;

    public DistanceFilter(int mode,int threshold){
        this.mode=mode;
        this.threshold = threshold;
    }

    /**
     * The choice follows the mode field; mode 2 only changes derivedThreshold, and
     * openDoorThreshold and pace are the same either way.
     */
    private HashMap<String, Double> buildModelParams(String filename, int mode){
        HashMap<String, Double> paramsMap = new HashMap<String,Double>();
        if(this.mode==2){
            paramsMap.put("openDoorThreshold", (double) this.threshold);
            paramsMap.put("derivedThreshold", -3.7);
            paramsMap.put("pace", 0.001);
        }else{
            paramsMap.put("openDoorThreshold", (double) this.threshold);
            paramsMap.put("derivedThreshold", 0.0);
            paramsMap.put("pace", 0.001);
        }
        return paramsMap;
    }

    /**
     * Every element but the last two becomes the threshold, the second-to-last becomes threshold
     * minus 0.01, and the last is kept. With threshold -70 and length 4: [-70, -70, -70.01, x].
     * The caller's array is changed.
     */
    private void applyThreshold(double[] rssiSeries, HashMap<String, Double> paramsMap)
    {
        double val = paramsMap.get("openDoorThreshold");
        for(int i = 0; i < rssiSeries.length-2;++i)
            rssiSeries[i] = val;
        if(rssiSeries.length-2 >= 0)
            rssiSeries[rssiSeries.length-2] = val-0.01;
    }

    /**
     * An empty series divides 0 by 0, giving NaN, so the comparison is false.
     */
    private boolean averageExceeds(double[] rssiSeries, double thr)
    {
        double sum = 0;
        for(double x : rssiSeries)
            sum += x;
        return sum/rssiSeries.length >= thr;
    }

    /**
     * For two or more samples only the last one decides: with threshold -70 and length 4 the
     * average is (-210.01 + x) / 4, which reaches -70 only when x is at least -69.99. A single
     * sample is compared directly with the threshold.
     */
    public boolean detect(long[] timestamp, double[] rssiSeries)
    {
        HashMap<String, Double> paramsMap = buildModelParams("modelP.properties", 1);
        applyThreshold(rssiSeries, paramsMap);
        return averageExceeds(rssiSeries,paramsMap.get("openDoorThreshold"));
    }
}
