package com.zenlavex.homemate.model.family;

import android.content.Context;
import com.zenlavex.homemate.service.ViCenterService;
import java.util.List;

public class FamilyManager {
    public static void delFamilyAllData(Context context, String text) {
    }

    public static String getCurrentFamilyId() {
        return null;
    }

    public static List<String> getFamilyHubUids(String text) {
        return null;
    }

    public static List getFamilyHubWifiDeviceList() {
        return null;
    }

    public static String getFamilyIdByUserId(String text) {
        return null;
    }

    public static void gotoFamilyJoinActivity(ViCenterService viCenterService) {
    }

    public static void saveCurrentFamilyId(String text) {
    }

    public static void saveFamilyId(String text, String text1) {
    }
}
