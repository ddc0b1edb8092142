// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the native calls the app makes directly.
package com.lib;

public final class FunSDK {
    private FunSDK() {
    }

    /** Stores a device's local login password; the native store is not present here. */
    public static int DevSetLocalPwd(String devSn, String user, String password) {
        return 0;
    }

    /** {year, month, day, hour, minute, second} as seconds since 1970 in local time. */
    public static int ToTimeType(int[] time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time.length > 3 ? time[3] : 0, time.length > 4 ? time[4] : 0,
                time.length > 5 ? time[5] : 0);
        return (int) (c.getTimeInMillis() / 1000);
    }
}
