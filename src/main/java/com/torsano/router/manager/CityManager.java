/*
 * Keeps the current Unit in a static cache backed by JSON in preferences under "pref_atzone_info",
 * with city code and name read from that Unit.
 */
package com.torsano.router.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsano.lib.helper.PreferenceStore;
import com.torsano.router.ContextHolder;
import com.torsano.router.model.bean.CityModel;
import com.torsano.router.model.bean.Unit;

/**
 * 城市管理
 *
 */
public class CityManager {


    private static PreferenceStore getPreferences() {
        return PreferenceStore.getInstance(ContextHolder.getContext());
    }


    /*-------------------新的Unit信息----------------------*/
    private static Unit unit = null;

    public static Unit getUnit() {
        // The stored JSON is read only on the first call; afterwards the cached object is
        // returned, so only setUnit changes it.
        if (unit == null) {
            String str = (String) getPreferences().get("pref_atzone_info", "");
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                unit = gson.fromJson(str, Unit.class);
            } else {
                // With nothing stored, an empty Unit is cached, so callers get an object rather
                // than null.
                unit = new Unit();
            }
        }
        return unit;
    }

    public static void setUnit(Unit u) {
        unit = u;
        if (unit != null) {
            getPreferences().put("pref_atzone_info", u.toJson());
        } else {
            // Storing "" makes the next uncached getUnit build an empty Unit.
            getPreferences().put("pref_atzone_info", "");
        }
    }

    public static String getUnitId() {
        Unit unit = getUnit();
        return unit == null ? null : unit.getUnitId();
    }
    /*-----------------------------新的Unit信息--------------------------------*/


    /*****************************老的City信息*******************************/
    private static CityModel city = null;


    public static void setCity(CityModel city1) {
        city = city1;
        // The argument must be non-null because toJson is called on it.
        PreferenceStore.getInstance(ContextHolder.getContext()).put("pref_city_info", city1.toJson());
    }

    public static String getCityCode() {
        // The city code comes from the Unit, not from the city field set above.
        return getUnit().getCityCode();
    }

    public static String getCityName() {
        return getUnit().getCityName();
    }

}
