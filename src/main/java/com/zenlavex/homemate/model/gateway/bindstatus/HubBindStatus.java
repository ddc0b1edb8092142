/*
 * Holds the bind data for one gateway (family id, user id, uid) and classifies it against the
 * current user from UserCache and the current family from FamilyManager. isSuccess is transient,
 * so it is left out of serialized forms and is set by the querying code. getBindStatus reports
 * OTHER while it is false.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.gateway.HubConstant;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

public class HubBindStatus {

    private String familyId;
    private String userId;
    private String uid;
    /**
     * 标记查询是否成功
     */
    private transient boolean isSuccess = true;

    /**
     * Branches are checked in order and the first match wins. With current user "u1" and current
     * family "f1": ("u1","f2") gives OTHER_FAMILY, ("u2","f2") gives OTHER_ACCOUNT, and
     * ("u2","f1") fails both user checks because the family matches, so it gives ADDED_BY_MYSELF.
     * Both ids empty gives NEW. With no current user, a family other than the current one falls
     * through to OTHER. FAMILY_NOT_BOUND is never returned here.
     */
    public static int getBindStatus(String userId, String familyId) {
        String currUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        String currFamilyId = FamilyManager.getCurrentFamilyId();
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(familyId)) {
            //全新的
            return HubConstant.BindStatus.NEW;
        } else if (!TextUtils.isEmpty(currUserId) && StringUtil.isEqual(currUserId, userId) &&
                !StringUtil.isEqual(currFamilyId, familyId)) {
            //当前用户未添加,但已绑定别的家庭
            return HubConstant.BindStatus.OTHER_FAMILY;
        } else if (!TextUtils.isEmpty(currUserId) && !StringUtil.isEqual(currUserId, userId) &&
                !StringUtil.isEqual(currFamilyId, familyId)) {
            //已绑定别的用户
            return HubConstant.BindStatus.OTHER_ACCOUNT;
        } else if (!TextUtils.isEmpty(familyId) && StringUtil.isEqual(familyId, currFamilyId)) {
            //已被自己添加
            return HubConstant.BindStatus.ADDED_BY_MYSELF;
        } else {
            return HubConstant.BindStatus.OTHER;
        }
    }

    public int getBindStatus() {
        // A failed query maps to OTHER whatever ids are stored, so an unfilled entry with empty
        // ids is not reported as NEW.
        return isSuccess() ? getBindStatus(userId, familyId) : HubConstant.BindStatus.OTHER;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HubBindStatus{" +
                "familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
