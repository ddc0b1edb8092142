/*
 * One row of a lock list, with ids, a remark name and an int battery value.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CarParkLockListDeviceBean extends BaseModel {

    public String xid;
    public String unit_id;
    public String parkinglockId;
    public String remarkName;
    public int battery;
    /**
     * Starts as an empty string, not null, so calling string methods on it before it is assigned
     * does not throw.
     */
    public String flag = ""; // 0 表示管理员   1表示普通用户
}
