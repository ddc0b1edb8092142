/*
 * Keeps the signed-in user's profile as one shared User instance that mirrors string entries in
 * the app's PrefsManager storage. getIns builds that instance from storage on its first call and
 * returns the cached object after that. saveUser makes the caller the shared instance and writes
 * its fields back, and saveUserBalance and saveIdentityInfo route narrower updates through the
 * same storage keys. clearUserMsg nulls those keys and drops the cached instance, so the next
 * getIns call rebuilds a mostly empty user from storage.
 */
package com.torsano.jalrevio.models;

import android.app.NotificationManager;
import android.content.Context;

import com.lib.funsdk.support.utils.StringUtils;
import com.torsano.cbase.http.BaseModel;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;

public class User extends BaseModel {
    private String tel;
    private String nickName;
    private String realName;
    private String image;
    private String sex;
    private String userId;
    /**
     * Shared instance behind getIns; saveUser replaces it, clearUserMsg sets it to null, and
     * saveIdentityInfo only patches it when it is already non-null.
     */
    static User Ins;
    private String rankPoints;
    private String userMoney;
    public String nation;
    private String pid;
    public String faceUrl;
    public String nativePlace;
    public String idCardFrontUrl;
    public String idCardBackUrl;
    private String name;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lazily builds the shared user by reading each field from storage under a key equal to its
     * field name, then returns the same object on every later call.
     */
    public static User getIns(Context context) {
        PrefsManager storage = ServiceModule2.getAppStorage(context);
        // Storage is only read when nothing is cached, so values written to storage by other code
        // are not seen until Ins is set to null or replaced by saveUser.
        if (Ins == null) {
            Ins = new User();
            Ins.setTel(storage.getString("tel"));
            Ins.setXid(storage.getString("xid"));
            Ins.setImage(storage.getString("image"));
            Ins.setRealName(storage.getString("realName"));
            Ins.setNickName(storage.getString("nickName"));
            Ins.setUserId(storage.getString("userId"));
            Ins.setSex(storage.getString("sex"));
            Ins.setName(storage.getString("name"));
            Ins.setPid(storage.getString("pid"));
            // A missing or empty balance or point value becomes "0", so callers can parse these
            // two fields without a null check even right after clearUserMsg.
            String rankPoints = storage.getString("rankPoints");
            if (rankPoints == null || rankPoints.equals("")) {
                rankPoints = "0";
            }
            Ins.setRankPoints(rankPoints);
            String userMoney = storage.getString("userMoney");
            if (userMoney == null || userMoney.equals("")) {
                userMoney = "0";
            }
            Ins.setUserMoney(userMoney);
            Ins.setFaceStatus(storage.getString("faceStatus"));
            // An absent faceTime maps to 0L; any other stored text goes through Long.parseLong,
            // which throws NumberFormatException if it is not a whole number.
            Ins.setFaceTime(StringUtils.isStringNULL(storage.getString("faceTime")) ? 0L : Long.parseLong(storage.getString("faceTime")));
            Ins.setIdentityCard(storage.getString("identityCard"));
            Ins.setFaceUrl(storage.getString("faceUrl"));
            Ins.setNativePlace(storage.getString("nativePlace"));
            Ins.setNation(storage.getString("nation"));
            Ins.setIdCardFrontUrl(storage.getString("idCardFrontUrl"));
            Ins.setIdCardBackUrl(storage.getString("idCardBackUrl"));
            // The device id comes from a dedicated storage accessor rather than a "did" key, and
            // saveUser never writes it back.
            Ins.setDid(storage.getDid());
        }
        return Ins;
    }

    /**
     * Sets money and points on the shared instance as strings (12.5 gives "12.5", 10.0 gives
     * "10.0", 300 gives "300"), then calls saveUser on this object, which also makes this object
     * the shared instance; pointsPercent is not read.
     */
    public void saveUserBalance(Context context,double  money,long points,long pointsPercent){
        User user = getIns(context);
        user.setUserMoney(money+"");
        user.setRankPoints(points + "");
        saveUser(context);
    }
    /**
     * Assigns this object to Ins first, so a later getIns returns it without re-reading storage,
     * then writes each persisted field as a string.
     */
    public void saveUser(Context context) {
        Ins = this;
        PrefsManager storage = ServiceModule2.getAppStorage(context);
        storage.putString2("tel", tel);
        // The phone number is stored under both "tel" and "curTel"; clearUserMsg nulls neither
        // key.
        storage.putString2("curTel", tel);
        storage.putString2("xid", xid);
        storage.putString2("image", image);
        storage.putString2("realName", realName);
        storage.putString2("nickName", nickName);
        storage.putString2("userId", userId);
        storage.putString2("sex", sex);
        storage.putString2("name", name);
        storage.putString2("rankPoints", rankPoints + "");
        storage.putString2("userMoney", userMoney + "");
        storage.putString2("pid", pid);
        storage.putString2("faceStatus", faceStatus);
        storage.putString2("faceTime", String.valueOf(faceTime));
        storage.putString2("identityCard", identityCard);
        storage.putString2("faceUrl", faceUrl);
        storage.putString2("nativePlace", nativePlace);
        storage.putString2("nation", nation);
        storage.putString2("idCardFrontUrl", idCardFrontUrl);
        storage.putString2("idCardBackUrl", idCardBackUrl);
    }

    /**
     * 清除用户信息
     */
    public static void clearUserMsg(Context context, boolean isShowPush) {
        AccessServiceHelper.setPushEnabled(isShowPush);
        // The phone number is read before storage.logout() and the key clearing run, so it can be
        // kept under the "login_tel" cache key afterwards.
        String tel = User.getIns(context).getTel();
        PrefsManager storage = ServiceModule2.getAppStorage(context);
        storage.logout();
        storage.putString2("chooseFeebiHouseId", null);
        storage.putString2("xid", null);
        storage.putString2("image", null);
        storage.putString2("realName", null);
        storage.putString2("nickName", null);
        storage.putString2("userId", null);
        storage.putString2("sex", null);
        storage.putString2("name", null);
        storage.putString2("rankPoints", null);
        storage.putString2("userMoney", null);
        storage.putBoolean2("eleScreenPro", false);
        storage.setCountInfo(null);
        storage.setLastSolrinorUid(null);
        storage.putString2("faceStatus", null);
        storage.putString2("identityCard", null);
        storage.putString2("faceTime", null);
        storage.putString2("faceUrl", null);
        storage.putString2("nativePlace", null);
        storage.putString2("nation", null);
        storage.putString2("idCardFrontUrl", null);
        storage.putString2("idCardBackUrl", null);
        storage.putString2("pref_face_url", null);
        storage.setPushConfig(false);
        // Dropping the cached instance after the keys are nulled makes the next getIns reload from
        // storage, giving "0" for balance and points and null for most other fields.
        User.Ins = null;
        CacheHelper cache = CacheHelper.getInstance(context);
        cache.remove("elevator_user");
        cache.remove("elevator_unit");
        cache.remove("elevator_temp");
        // Removing and then re-adding "login_tel" leaves only the phone number read at the start
        // in this cache entry.
        cache.remove("login_tel");
        cache.put("login_tel", tel);
        // cancelAll is wrapped so that an exception while getting the service or cancelling is
        // printed instead of reaching the caller.
        try {
            NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nfm.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing when info is null; otherwise writes only the identity fields (sex, real name,
     * native place, ID number, both ID card images and face URL) and leaves the rest of the stored
     * profile alone.
     */
    public static void saveIdentityInfo(Context context, User info) {
        if (info != null) {
            PrefsManager storage = ServiceModule2.getAppStorage(context);
            storage.putString2("sex", info.getSex());
            storage.putString2("realName", info.getRealName());
            storage.putString2("nativePlace", info.getNativePlace());
            storage.putString2("identityCard", info.getIdentityCard());
            storage.putString2("idCardFrontUrl", info.getIdCardFrontUrl());
            storage.putString2("idCardBackUrl", info.getIdCardBackUrl());
            storage.putString2("faceUrl", info.getFaceUrl());

            // If no shared instance is loaded yet, the next getIns picks these values up from
            // storage, so only a cached instance needs patching.
            if (null != Ins) {
                Ins.setSex(info.getSex());
                Ins.setRealName(info.getRealName());
                Ins.setNativePlace(info.getNativePlace());
                Ins.setIdentityCard(info.getIdentityCard());
                Ins.setIdCardFrontUrl(info.getIdCardFrontUrl());
                Ins.setIdCardBackUrl(info.getIdCardBackUrl());
                Ins.setFaceUrl(info.getFaceUrl());
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    private String faceStatus;

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    private String identityCard;

    public String getRankPoints() {
        return rankPoints;
    }

    public void setRankPoints(String rankPoints) {
        this.rankPoints = rankPoints;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * These fields, areaId and the public fields at the end of the class are not read by getIns or
     * written by saveUser, so they only hold values set in memory on this object.
     */
    private String isVerification;

    private String isImeiExist;

    private String address;

    private String xid;

    public String getIsVerification() {
        return isVerification;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    private String areaId;

    @Deprecated
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Declared as Long, so a User built other than through getIns may return null here, while
     * getIns always sets a value, 0L when nothing is stored.
     */
    private Long faceTime;

    public Long getFaceTime() {
        return faceTime;
    }

    public void setFaceTime(Long faceTime) {
        this.faceTime = faceTime;
    }

    public String getIsImeiExist() {
        return isImeiExist;
    }

    public void setIsImeiExist(String isImeiExist) {
        this.isImeiExist = isImeiExist;
    }

    /**
     * Public fields with no accessors, not part of what saveUser persists.
     */
    public int  isAdSponsorUser;
    public String inviteCode;
    public String content;
}
