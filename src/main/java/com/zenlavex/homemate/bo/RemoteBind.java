/*
 * Holds a remote-control key binding: which key number and key action on an item map to a bound
 * device, carried on top of the command, data and value fields that Action stores. The two
 * constructors chain: the one taking itemId delegates to the other and then sets itemId. clone
 * copies through the superclass clone, and toString appends the superclass text after the
 * binding's own fields.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * Declares Cloneable, which Object.clone needs so that super.clone in clone() can copy the object;
 * the fixed serialVersionUID keeps serialized forms matching while the field layout is unchanged.
 */
public class RemoteBind extends Action implements Serializable, Cloneable {

    private static final long serialVersionUID = 7146322875093921076L;

    private String remoteBindId;
    private int itemId;
    private int keyNo;//按键号
    private int keyAction;//按键动作
    private String bindedDeviceId;
    private int deviceType;
    /**
     * deviceType is set by neither constructor; it stays 0 until setDeviceType is called.
     */
    private int deviceIdType;

    public RemoteBind() {
    }

    public RemoteBind(String uid, String userName, int itemId, String remoteBindId,
                      String command, int keyNo, int keyAction, int deviceIdType,
                      String bindedDeviceId, String data, int type, int actionId,
                      int value, int flag, int delFlag, Long updateTime) {
        // Delegates everything except itemId to the shorter constructor, then fills itemId, which
        // that constructor leaves at 0.
        this(uid, userName, remoteBindId,
                command, keyNo, keyAction, deviceIdType,
                bindedDeviceId, data, type, actionId,
                value, flag, delFlag, updateTime);
        this.itemId = itemId;
    }

    /**
     * Passes command, data, type, actionId, value and flag to Action with null as its last
     * argument, then sets uid, userName and delFlag on the base through setters.
     */
    public RemoteBind(String uid, String userName, String remoteBindId,
                      String command, int keyNo, int keyAction, int deviceIdType,
                      String bindedDeviceId, String data, int type, int actionId,
                      int value, int flag, int delFlag, Long updateTime) {
        super(command, data, type, actionId, value, flag, null);
        setUid(uid);
        setUserName(userName);
        setDelFlag(delFlag);
        this.remoteBindId = remoteBindId;
        this.keyNo = keyNo;
        this.keyAction = keyAction;
        this.bindedDeviceId = bindedDeviceId;
        this.deviceIdType = deviceIdType;
    }

    @Override
    public RemoteBind clone() {
        // Returns null instead of throwing when the superclass clone raises
        // CloneNotSupportedException, so callers get either a copy or null.
        RemoteBind clone = null;
        try {
            clone = (RemoteBind) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public String getBindedDeviceId() {
        return bindedDeviceId;
    }

    public int getDeviceIdType() {
        return deviceIdType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getRemoteBindId() {
        return remoteBindId;
    }

    public void setBindedDeviceId(String bindedDeviceId) {
        this.bindedDeviceId = bindedDeviceId;
    }

    public void setDeviceIdType(int deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setRemoteBindId(String remoteBindId) {
        this.remoteBindId = remoteBindId;
    }

    @Override
    public String toString() {
        // Binding fields come first, followed by whatever the superclass toString produces.
        return "RemoteBind{" +
                "remoteBindId=" + remoteBindId +
                ", itemId=" + itemId +
                ", keyNo=" + keyNo +
                ", keyAction=" + keyAction +
                ", bindedDeviceId=" + bindedDeviceId +
                ", deviceType=" + deviceType +
                ", deviceIdType=" + deviceIdType +
                "} " + super.toString();
    }
}
