/*
 * Holds one transfer candidate: a name, a phone number and an online status, where UserAdapter
 * treats status 1 as online and any other value as offline.
 */
package com.torsano.jalrevio.component.talkback.utils;

public class TransferUser {

    String name, phoneNum;
    int onlineStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
