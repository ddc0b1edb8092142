package com.zenlavex.homemate.model.family;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.util.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The current family of the hub account and each user's last family, kept in preferences.
 */
public class FamilyManager {
    private static final String PREFS = "family_manager";
    private static final String KEY_CURRENT = "currentFamilyId";

    private static SharedPreferences prefs() {
        return ViHomeApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCurrentFamilyId() {
        return prefs().getString(KEY_CURRENT, null);
    }

    public static void saveCurrentFamilyId(String familyId) {
        prefs().edit().putString(KEY_CURRENT, familyId).apply();
    }

    public static void saveFamilyId(String userId, String familyId) {
        prefs().edit().putString("family_" + userId, familyId).apply();
    }

    public static String getFamilyIdByUserId(String userId) {
        return prefs().getString("family_" + userId, null);
    }

    /** The hubs bound to the family (as the table load and a hub bind keep them). */
    public static List<String> getFamilyHubUids(String familyId) {
        return UserGatewayBindDao.getInstance().getArrayListData("uid", "familyId=?", new String[]{familyId});
    }

    /** The wifi devices of the current family's hubs (none are kept apart in this SDK build). */
    public static List getFamilyHubWifiDeviceList() {
        return new ArrayList();
    }

    /** Drops everything stored for the family (it was deleted or the user left it). */
    public static void delFamilyAllData(Context context, String familyId) {
        FamilyDao.getInstance().delFamilyAllData(familyId);
        if (familyId != null && familyId.equals(getCurrentFamilyId())) {
            prefs().edit().remove(KEY_CURRENT).apply();
        }
    }

    /** The user has no family yet: the app's family page must be opened (not part of this SDK). */
    public static void gotoFamilyJoinActivity(ViCenterService service) {
        MyLogger.commLog().w("No family for the current user");
    }
}
