/*
 * Sign-up summary for an activity: needed, applied, minimum and maximum counts with units, plus a
 * list of signed users with image, name, phone and creation time.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ActivitySignedUserModel extends BaseModel {

    public int needUser;
    public int applyCount;
    public int minNumber;
    public int maxNumber;
    public String units;
    public long timeNow;
    public List<UserInfoBean> userInfo;

    public static class UserInfoBean {
        public String image;
        public long createTime;
        public String userName;
        public String telephone;
    }
}
