// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): a date and time in the device protocol.
package com.lib.sdk.struct;

public class SDK_SYSTEM_TIME {
    public int st_0_year;
    public int st_1_month;
    public int st_2_day;
    public int st_3_wday;
    public int st_4_hour;
    public int st_5_minute;
    public int st_6_second;
    public int st_7_isdst;
}
