/*
 * Parking lock device record with region codes, ids, MAC code, device number, coordinates and
 * geoHash. allowAddSlave and isBinded are strings rather than booleans, so they are compared as
 * text.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CarParkLockDeviceBean extends BaseModel{
    public String cityCode;
    public String userId;
    public String unitId;
    public String macCode;
    public String parkinglockId;
    public String geoHash;
    public String deviceNumber;
    public String provinceCode;
    public String townCode;
    public String allowAddSlave;
    public String lat;
    public String lng;
    public String phoneNumber;
    public String isBinded;
}
