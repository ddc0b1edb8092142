package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import java.util.List;

public class FamilyApi {
    public static Object inviteFamilyResponse(String text, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static List<Family> queryFamilys(String text, Object obj) {
        return null;
    }

    public static Object switchFamily(String text, String text1, String text2, BaseResultListener baseResultListener) {
        return null;
    }
}
