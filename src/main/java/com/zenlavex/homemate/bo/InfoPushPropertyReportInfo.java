/*
 * Push message subtype that exposes an integer isAlarm value through getIsAlarm.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class InfoPushPropertyReportInfo extends InfoPushMsg {
    private int isAlarm;

    public int getIsAlarm() {
        return isAlarm;
    }

    public void processData() {
    }
}
