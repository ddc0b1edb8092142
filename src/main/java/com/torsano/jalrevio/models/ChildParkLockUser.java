/*
 * One user under a parking lock: image, phone, user id and a string flag.
 */
package com.torsano.jalrevio.models;

public class ChildParkLockUser {
    public String image;
    public String flag; //0:管理员，1:普通用户
    public String phoneNumber;
    public String userId;
}
