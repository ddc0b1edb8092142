/*
 * Data holder for an RSSI_LIMIT row: a generated id, a unitId string, and three boxed Integer
 * values. A null value stands for a NULL column rather than 0.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "RSSI_LIMIT" (greenDAO 2 style).
 */
public class RssiLimit {

    private Long id;
    private String unitId;
    private Integer doorNo;
    private Integer bluetoothRssi;
    private Integer wifiRssi;


    public RssiLimit() {
    }

    public RssiLimit(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order RssiLimitDao.readEntity passes values in.
     */
    public RssiLimit(Long id, String unitId, Integer doorNo, Integer bluetoothRssi, Integer wifiRssi) {
        this.id = id;
        this.unitId = unitId;
        this.doorNo = doorNo;
        this.bluetoothRssi = bluetoothRssi;
        this.wifiRssi = wifiRssi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Integer doorNo) {
        this.doorNo = doorNo;
    }

    public Integer getBluetoothRssi() {
        return bluetoothRssi;
    }

    public void setBluetoothRssi(Integer bluetoothRssi) {
        this.bluetoothRssi = bluetoothRssi;
    }

    public Integer getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(Integer wifiRssi) {
        this.wifiRssi = wifiRssi;
    }


}
