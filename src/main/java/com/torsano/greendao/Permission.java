/*
 * Holds one PERMISSION row in eleven String columns, plus two values that are not columns: a
 * DoorValid list and a dcPower table. PermissionDao builds instances with the eleven-argument
 * constructor and hands over its session through __setDaoSession when it attaches them.
 * getDoorValid returns a list that is already present; otherwise it needs that session to query
 * the DoorValid rows whose uid matches this one. DAO reads never touch doorValid or dcPower.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "PERMISSION" (greenDAO 2 style).
 */
public class Permission {

    /**
     * Text primary key; unlike the other tables, no key is generated, so callers must set it
     * before insert.
     */
    private String uid;
    private String showName;
    private String showTelephone;
    private String hwver;
    private String bluetoothPower;
    private String wifiPower;
    private String right;
    private String bname;
    private String wssid;
    private String wpassword;
    private String wport;

    /** Door valid times, filled from JSON or loaded on demand (to-many on DoorValid.uid). */
    private java.util.List<DoorValid> doorValid;

    /** Power table from the server, not stored. */
    private RssiArray dcPower;

    /**
     * Transient so it is not serialized with the entity; it is set only through __setDaoSession.
     */
    private transient DaoSession daoSession;


    public Permission() {
    }

    public Permission(String uid) {
        this.uid = uid;
    }

    /**
     * Argument order equals the PERMISSION column order that PermissionDao.readEntity relies on.
     */
    public Permission(String uid, String showName, String showTelephone, String hwver, String bluetoothPower, String wifiPower, String right, String bname, String wssid, String wpassword, String wport) {
        this.uid = uid;
        this.showName = showName;
        this.showTelephone = showTelephone;
        this.hwver = hwver;
        this.bluetoothPower = bluetoothPower;
        this.wifiPower = wifiPower;
        this.right = right;
        this.bname = bname;
        this.wssid = wssid;
        this.wpassword = wpassword;
        this.wport = wport;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowTelephone() {
        return showTelephone;
    }

    public void setShowTelephone(String showTelephone) {
        this.showTelephone = showTelephone;
    }

    public String getHwver() {
        return hwver;
    }

    public void setHwver(String hwver) {
        this.hwver = hwver;
    }

    public String getBluetoothPower() {
        return bluetoothPower;
    }

    public void setBluetoothPower(String bluetoothPower) {
        this.bluetoothPower = bluetoothPower;
    }

    public String getWifiPower() {
        return wifiPower;
    }

    public void setWifiPower(String wifiPower) {
        this.wifiPower = wifiPower;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getWssid() {
        return wssid;
    }

    public void setWssid(String wssid) {
        this.wssid = wssid;
    }

    public String getWpassword() {
        return wpassword;
    }

    public void setWpassword(String wpassword) {
        this.wpassword = wpassword;
    }

    public String getWport() {
        return wport;
    }

    public void setWport(String wport) {
        this.wport = wport;
    }

    /**
     * PermissionDao.attachEntity calls this; until then getDoorValid cannot query.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access if not set from JSON. */
    public java.util.List<DoorValid> getDoorValid() {
        // Only null triggers a query; an empty list, from JSON or from a query with no matches, is
        // kept and never reloaded.
        if (doorValid == null) {
            // Without a session and without a list set beforehand, there is nothing to query
            // through, so it throws instead of returning null.
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the lock below only
            // decides which result is kept.
            java.util.List<DoorValid> doorValidNew = daoSession.getDoorValidDao().queryBuilder()
                    .where(DoorValidDao.Properties.Uid.eq(uid)).list();
            // Rechecks under the lock so a list another thread stored first is not replaced; the
            // first stored list wins.
            synchronized (this) {
                if (doorValid == null) {
                    doorValid = doorValidNew;
                }
            }
        }
        return doorValid;
    }

    /**
     * Not among the eleven columns, so an entity loaded by PermissionDao has null here.
     */
    public RssiArray getDcPower() {
        return dcPower;
    }

    /** Table of keys and rows, e.g. key ["machineNo", "andriodBtPower", ...]. */
    public static class RssiArray {
        private String[] key;
        private Object[][] value;

        /**
         * Returns the array itself, so changes made through it alter this table; the same holds
         * for getValue.
         */
        public String[] getKey() {
            return key;
        }

        public Object[][] getValue() {
            return value;
        }
    }

}
