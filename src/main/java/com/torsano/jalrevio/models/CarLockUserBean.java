/*
 * One user of a lock, with name, icon, phone, ids and a string flag whose values are noted below,
 * all as public strings.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CarLockUserBean extends BaseModel {

    public String userIcon;
    public String lockUserName;
    public String flag; //0:管理员，1:普通用户
    public String phoneNumber;
    public String userId;
    public String lockName;
    public String deviceId;
}
