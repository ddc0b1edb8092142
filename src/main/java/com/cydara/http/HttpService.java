package com.cydara.http;

import java.util.Map;
import rx.Observable;

public class HttpService {
    private String storeId;

    public Observable ThirdLogin(String text, String text1, String text2, Object obj, String text4, String text5, String text6, String text7) {
        return null;
    }

    public Observable addDevice(Map<String,Object> map) {
        return null;
    }

    public Observable addFeedback(Object obj, String text, String text2, String text3) {
        return null;
    }

    public Observable deleteBindDeviceAccount(String text, String text1, String text2) {
        return null;
    }

    public Observable deleteDevice(Map<String,Object> map) {
        return null;
    }

    public Observable exit_application() {
        return null;
    }

    public Observable getAccountByPhoneNO(String text, String text1) {
        return null;
    }

    public Observable getAccountExist(String text) {
        return null;
    }

    public Observable getAccountInfo(String text) {
        return null;
    }

    public Observable getAlarmMessage(String text, String text1) {
        return null;
    }

    public Observable getAlarmRecordList(String text, String text1, String text2) {
        return null;
    }

    public Observable getBindDeviceAccountList(String text, String text1) {
        return null;
    }

    public Observable getCheckPhoneVKey(String text, String text1, String text2, String text3, String text4) {
        return null;
    }

    public Observable getDeviceList(String text) {
        return null;
    }

    public Observable getLogoStartInfo(String text) {
        return null;
    }

    public Observable getMallUrl(String text) {
        return null;
    }

    public Observable getPhoneCode(String text, String text1) {
        return null;
    }

    public Observable getSystemMessage(String text, String text1, String text2) {
        return null;
    }

    public Observable getSystemMessageByMsgId(String text, String text1, String text2, String text3) {
        return null;
    }

    public Observable loadDeviceInfo(Map<String,Object> map) {
        return null;
    }

    public Observable login(String text, Object obj, String text2, String text3) {
        return null;
    }

    public Observable modifyDevice(Map<String,Object> map) {
        return null;
    }

    public Observable modifyLoginPassword(Object obj, Object obj1, Object obj2) {
        return null;
    }

    public Observable modifyNikeName(String text, String text1, String text2) {
        return null;
    }

    public Observable register(String text, String text1, String text2, String text3, Object obj, Object obj5, String text6, String text7) {
        return null;
    }

    public Observable resetPwd(String text, String text1, String text2, String text3) {
        return null;
    }

    public Observable sendEmail(String text) {
        return null;
    }

    public Observable setAccountInfo(String text, String text1, String text2, String text3, Object obj, String text5, String text6) {
        return null;
    }

    public Observable setBindDeviceAccount(String text, String text1, String text2, String text3, String text4) {
        return null;
    }

    public void setStoreId(String text) {
        this.storeId = text;
    }

    public Observable upgradeDeviceInfo(Object obj) {
        return null;
    }

    public Observable uploadImage(Object obj, Object obj1) {
        return null;
    }

    public Observable verifyPhoneCode(String text, String text1, String text2) {
        return null;
    }
}
