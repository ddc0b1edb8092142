package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import java.util.List;

public class DeviceApi {
    public static Object addRemoteBind(String text, RemoteBind remoteBind, Object obj) {
        return null;
    }

    public static Object addRemoteBind(String text, String text1, List<RemoteBind> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object addRemoteBindReport(OnRemoteBindFinishListener onRemoteBindFinishListener) {
        return null;
    }

    public static Object bindHub(String text, String text1, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object checkHubBindStatus(String text, BaseResultListener baseResultListener) {
        return null;
    }

    public static Device createDevice(String text, String text1, int value, String text3, String text4, String text5, String text6, String text7, boolean flag, Object obj) {
        return null;
    }

    public static Object deleteDevice(String text, String text1, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deleteDevice(String text, String text1, String text2, String text3, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deleteRemoteBind(String text, String text1, Object obj) {
        return null;
    }

    public static Object deleteRemoteBind(String text, String text1, List<String> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deleteRemoteBindReport(OnDeleteRemoteBindReportListener onDeleteRemoteBindReportListener) {
        return null;
    }

    public static Object modifyDevice(String text, String text1, String text2, String text3, int value, String text5, String text6, String text7, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyHubName(String text, String text1, String text2, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyRemoteBind(String text, RemoteBind remoteBind, Object obj) {
        return null;
    }

    public static Object modifyRemoteBind(String text, String text1, List<RemoteBind> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object newDeviceReport(boolean flag, OnNewDeviceListener onNewDeviceListener) {
        return null;
    }

    public static Object searchDevice(String text, String text1, boolean flag, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object searchGateway(boolean flag, Object obj) {
        return null;
    }

    public static Object securityRequest(String text, String text1, int value, int value3, int value4, BaseResultListener baseResultListener) {
        return null;
    }
}
