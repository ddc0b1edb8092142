/*
 * Holds the fields common to the four request classes. Gson fills them by field name from a stored
 * record's JSON, so these public names are the JSON keys.
 */
package com.torsano.statistics.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseStatisticRequest implements Serializable {

    public String UID;
    public String LG;
    public String VERSION;
    public Long ST;
    public String OS;
    public String DT;
    public String GPS;
    public String IP;
    public String ISP;
    public String RATE;
    public float SZ;
    public String REF_PLAT;
    public String VID;
    public String TIMER;
    public int VOLUME;
    public String UNIT_ID;
    public String platform = "App";
}
