/*
 * Holds six public integer counters and a list of JoinUserInfoBean entries, with no logic; the
 * counters default to 0 and the list to null.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class SignedManageModel extends BaseModel {

    public int auditCount;
    public int passCount;
    public int unPassCount;
    public int noPayCount;
    public int outTimePayCount;
    public int cancelCount;

    public List<JoinUserInfoBean> JoinUserInfo;

    public static class JoinUserInfoBean {
        public int applyid;
        public String name;
        public String image;
        public String reason;
        public int sex;
        public int status;
        public String remark;
        public String unitName;
        /**
         * createTime is kept as a long, while the other non-integer fields are strings.
         */
        public long createTime;
        public String telephone;
        public String userName;
    }

}
