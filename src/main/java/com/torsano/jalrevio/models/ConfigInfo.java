/*
 * Holds a settings string of key=value pairs separated by semicolons and converts it in both
 * directions. decodeContent splits the text into a map of string values, and updateConfig pushes
 * selected values from that map into PrefsManager. encodeContent builds such a string from boolean
 * settings, writing 1 for true and 0 for false. The PARAMS_ constants are the keys these methods
 * share.
 */
package com.torsano.jalrevio.models;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.cbase.http.BaseModel;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ConfigInfo extends BaseModel {
    public static final String PARAMS_BALANCE_PAYPWD = "balance.paypwd.enabled";
    public static final String PARAMS_UNIT_NOTICE = "unit.notice.enabled";
    public static final String PARAMS_CAR_APPROVE = "car.authorization.enabled";
    public static final String PARAMS_CAR_LOCK = "car.lock.enabled";
    public static final String PARAMS_ACTIVITY_PUSH = "activity.push.enabled";
    public static final String PARAMS_SECURITY_PUSH = "security.push.enabled";
    public static final String PARAMS_ORDER_MSG = "order.msg.enabled";
    public static final String PARAMS_DOOR_LOCK = "door.lock.enabled";
    public static final String PARAMS_VIDEO_MERCHANT = "video.merchant.enabled";
    public static final String PARAMS_VIDEO_SERVICE = "video.service.enabled";

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns null when text is null or empty. Otherwise each piece between ';' is split on '='
     * into key and value, so "a=1;b=0" gives {a="1", b="0"}, and a repeated key keeps its last
     * value.
     */
    public HashMap<String, String> decodeContent() {
        HashMap<String, String> infos = null;
        if (!TextUtils.isEmpty(text)) {
            String[] array = text.split(";");
            infos = new HashMap<>();
            for (String info : array) {
                String[] kv = info.split("=");
                infos.put(kv[0], kv[1]);
            }
        }
        return infos;
    }

    /**
     * Puts the door lock key as true into the caller's map before encoding, so the passed map is
     * changed and the output is never empty. Pairs come out in HashMap iteration order, not in
     * insertion order.
     */
    public static String encodeContent(HashMap<String, Boolean> settingMap) {
        StringBuffer sb = new StringBuffer();
        // 门禁一直为开启
        settingMap.put(PARAMS_DOOR_LOCK, true);
        Set<Entry<String, Boolean>> infos = settingMap.entrySet();
        for (Entry<String, Boolean> info : infos) {
            sb.append(info.getKey());
            sb.append("=");
            sb.append(info.getValue() ? "1" : "0");
            sb.append(";");
        }
        // Drops the trailing ';'. For example, {car.lock.enabled=false} plus the forced door key
        // gives two pairs, such as "car.lock.enabled=0;door.lock.enabled=1", in hash order.
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    public void updateConfig(Context context) {
        HashMap<String, String> infos = decodeContent();
        // With an empty map every lookup below returns null, so each setter is still called when
        // text is empty.
        if (infos == null)
            infos = new HashMap<>();
        PrefsManager prefsManager = ServiceModule2.getAppStorage(context);
        // Values pass through as the decoded strings, such as "1" or "0"; the door lock and video
        // service keys are not written here.
        prefsManager.setPaypwdEnabled(infos.get(PARAMS_BALANCE_PAYPWD));
        prefsManager.setUnitNoticeEnabled(infos.get(PARAMS_UNIT_NOTICE));
        prefsManager.setActivityPushEnabled(infos.get(PARAMS_ACTIVITY_PUSH));
        prefsManager.setSecurityPushEnabled(infos.get(PARAMS_SECURITY_PUSH));
        prefsManager.setOrderMsgEnabled(infos.get(PARAMS_ORDER_MSG));
        prefsManager.setCarLockEnabled(infos.get(PARAMS_CAR_LOCK));
        prefsManager.setCarAuthorizationEnabled(infos.get(PARAMS_CAR_APPROVE));
        prefsManager.setVideoMerchantEnabled(infos.get(PARAMS_VIDEO_MERCHANT));
    }

    /**
     * Returns a new, empty map on every call.
     */
    public static HashMap<String, Boolean> loadSettingMap(Context context) {
        HashMap<String, Boolean> settingMap = new HashMap<>();
        return settingMap;
    }

    /**
     * Checks only the keys of first, so keys present only in second are ignored. The loop stops at
     * the first differing value; for example, {a=true} against {a=true, b=false} gives true.
     */
    public static boolean isSimilar(HashMap<String, Boolean> first, HashMap<String, Boolean> second) {
        boolean flag = true;
        Set<Entry<String, Boolean>> entries = first.entrySet();
        for (Entry<String, Boolean> entry : entries) {
            if (!second.get(entry.getKey()).equals(entry.getValue())) {
                flag = false;
                break;
            }
        }
        return flag;
    }
}
