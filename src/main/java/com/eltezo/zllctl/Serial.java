/*
 * Declares the Java side of the zigbee gateway's native calls; device, group, scene, timer, task
 * and IR-learning operations go straight to the native library. The static block decides once,
 * when the class initialises, whether that library is present and records the answer in loaded.
 * Only releaseSource and setmContext check that flag, each through a private native twin. Every
 * other native method is called directly, so without the library it throws UnsatisfiedLinkError
 * when called.
 */
package com.eltezo.zllctl;

import android.content.Context;

/**
 * JNI bridge to the zigbee gateway library (libzllcmd.so); the library is loaded on first use.
 */
public class Serial {
    /** False in builds without libzllcmd.so: then there is no gateway, and start/stop calls do nothing. */
    private static boolean loaded;

    static {
        // Runs once per class load, before any instance exists or any static member is used.
        try {
            System.loadLibrary("zllcmd");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("Serial", "libzllcmd not available: " + e.getMessage());
        }
    }

    public native int ChangeDeviceName(DeviceInfo deviceInfo, byte[] bytes);

    public native int ChangeSceneName(short value, String text);

    public native int GetControlableState(DeviceInfo deviceInfo);

    public native byte[] IRlearndatainout(byte[] bytes);

    public native int ModifySceneSwitchZCL(DeviceInfo deviceInfo, byte value, byte value2);

    public native void SendautocolorZCL(DeviceInfo deviceInfo, byte value, byte value2, byte value3, short value4, short value5);

    public native void SetColorTemperature(DeviceInfo deviceInfo, int value);

    public native int Transmit(DeviceInfo deviceInfo, byte[] bytes);

    public native int addDeviceTask(String text, TaskDeviceAction taskDeviceAction, short value, byte value3, int value4);

    public native int addDeviceTimer(int value, byte value1, byte value2, byte value3, byte value4, byte value5, byte value6, byte value7);

    public native int addDeviceToGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    public native int addDeviceToSence(String text, int value, short value2, byte value3, byte value4, byte value5, byte value6, int value7, byte value8, byte value9);

    public native void addGroup(String text);

    public native void addSence(String text);

    public native int addTimerTask(String text, TaskTimerAction taskTimerAction, short value, int value3);

    public native void changeGroupName(short value, byte[] bytes);

    /**
     * Returns a boxed Integer, unlike the int results elsewhere, so callers must allow for null if
     * the native side returns none.
     */
    public native Integer connectRemoteZll(String text, String text1);

    public native int deleteDevice(DeviceInfo deviceInfo);

    public native int deleteDeviceFromGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    public native int deleteGroup(String text);

    public native int deleteSence(String text);

    public native int deleteSenceMember(String text, int value, byte value2);

    public native int deleteTask(String text);

    public native int deleteTimer(TimerInfo timerInfo);

    /**
     * Methods that return Object leave the cast to the caller, because the concrete type is chosen
     * by native code.
     */
    public native Object getBindInfo();

    public native void getColorTemperature(DeviceInfo deviceInfo);

    public native void getDeviceHue(DeviceInfo deviceInfo);

    public native void getDeviceLevel(DeviceInfo deviceInfo);

    public native void getDeviceSat(DeviceInfo deviceInfo);

    public native int getDeviceState(DeviceInfo deviceInfo);

    public native Object getDevices();

    public native Object getGateWayInfo();

    public native void getGroupMember(short value, Object obj);

    public native Object getGroups();

    public native void getSenceDetails(short value, String text);

    public native Object getSences();

    public native void getTaskInfo(String text);

    public native Object getTasks();

    public native Object getTimers();

    public native void permitJoin();

    /**
     * Checks loaded first, so without the library this does nothing instead of throwing.
     */
    public void releaseSource() {
        if (loaded) releaseSourceNative();
    }

    /**
     * Private, so callers cannot skip the loaded check in releaseSource.
     */
    private native void releaseSourceNative();

    public native void setDeviceHueSat(DeviceInfo deviceInfo, byte value, byte value2, short value3);

    public native void setDeviceLevel(DeviceInfo deviceInfo, byte value);

    public native void setDeviceState(DeviceInfo deviceInfo, int value);

    public native void setGatedoorState(DeviceInfo deviceInfo, int value, byte[] bytes);

    public native int setSence(short value);

    /**
     * Same guard as releaseSource: the context reaches native code only when the library has
     * loaded.
     */
    public void setmContext(Context context) {
        if (loaded) setmContextNative(context);
    }

    private native void setmContextNative(Context context);
}
