/*
 * Keeps one row per clothes-horse device in the "clotheShorseCountdown" table, holding the minute
 * totals for lighting, sterilizing, heat drying and wind drying. insClotheShorseCountdown copies
 * these from each device status and stores them through insertData, which is keyed on deviceId.
 * selClotheShorseCountdown reads them back and never returns null.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

import java.util.List;

/**
 * 晾衣架倒计时时间表操作类
 */

public class ClotheShorseCountdownDao extends AbstractBaseDao<ClotheShorseCountdown> {

    public ClotheShorseCountdownDao() {
        tableName = "clotheShorseCountdown";
    }


    @Override
    public ContentValues getContentValues(ClotheShorseCountdown clotheShorseCountdown) {
        ContentValues values = getBaseContentValues(clotheShorseCountdown);
        // The uid key was already set by getBaseContentValues; putting it again overwrites it with
        // the same value.
        values.put("uid", clotheShorseCountdown.getUid());
        values.put("deviceId", clotheShorseCountdown.getDeviceId());
        values.put("lightingTime", clotheShorseCountdown.getLightingTime());
        values.put("sterilizingTime", clotheShorseCountdown.getSterilizingTime());
        values.put("heatDryingTime", clotheShorseCountdown.getHeatDryingTime());
        values.put("windDryingTime", clotheShorseCountdown.getWindDryingTime());
        return values;
    }

    @Override
    public ClotheShorseCountdown getSingleData(Cursor cursor) {
        // Unlike the other DAOs, setCommonEnd is not called, so only uid, deviceId and the four
        // times are loaded, and delFlag and timestamps stay at the object's defaults.
        ClotheShorseCountdown clotheShorseCountdown = new ClotheShorseCountdown();
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int lightingTime = cursor.getInt(cursor.getColumnIndex("lightingTime"));
        int sterilizingTime = cursor.getInt(cursor.getColumnIndex("sterilizingTime"));
        int heatDryingTime = cursor.getInt(cursor.getColumnIndex("heatDryingTime"));
        int windDryingTime = cursor.getInt(cursor.getColumnIndex("windDryingTime"));
        clotheShorseCountdown.setUid(uid);
        clotheShorseCountdown.setDeviceId(deviceId);
        clotheShorseCountdown.setLightingTime(lightingTime);
        clotheShorseCountdown.setSterilizingTime(sterilizingTime);
        clotheShorseCountdown.setHeatDryingTime(heatDryingTime);
        clotheShorseCountdown.setWindDryingTime(windDryingTime);
        return clotheShorseCountdown;
    }

    /**
     * 把晾衣架状态中的倒计时时间存入本地数据库
     *
     * @param clotheShorseAllStatusList
     */
    public void insClotheShorseCountdown(List<ClotheShorseAllStatus> clotheShorseAllStatusList) {
        // The list must be non-null. Each status triggers its own insertData, so two statuses for
        // the same device end in the one row matched by deviceId.
        for (ClotheShorseAllStatus clotheShorseAllStatus : clotheShorseAllStatusList) {
            //把该设备所对应的晾衣架的各个模式的整个分钟数存入本地数据库
            ClotheShorseCountdown clotheShorseCountdown = new ClotheShorseCountdown();
            clotheShorseCountdown.setUid(clotheShorseAllStatus.getUid());
            clotheShorseCountdown.setDeviceId(clotheShorseAllStatus.getDeviceId());
            clotheShorseCountdown.setHeatDryingTime(clotheShorseAllStatus.getHeatDryingTime());
            clotheShorseCountdown.setLightingTime(clotheShorseAllStatus.getLightingTime());
            clotheShorseCountdown.setSterilizingTime(clotheShorseAllStatus.getSterilizingTime());
            clotheShorseCountdown.setWindDryingTime(clotheShorseAllStatus.getWindDryingTime());
            insertData(clotheShorseCountdown);
        }
    }

    @Override
    public void insertData(ClotheShorseCountdown clotheShorseCountdown) {
        // A null record is skipped without logging.
        if (clotheShorseCountdown != null) {
            // TODO: 这里用deviceId 去判断会不会有问题
            String select = String.format("%s=? ", "deviceId");
            // deviceId is the only key, so each device maps to a single row whatever its uid.
            String[] selectArg = new String[]{clotheShorseCountdown.getDeviceId()};
            super.insertData(clotheShorseCountdown, select, selectArg);
        }
    }

    /**
     * 根据deviceId取出该晾衣架的所有时间
     */

    public ClotheShorseCountdown selClotheShorseCountdown(String deviceId) {
        // No delFlag filter is applied here, so any row with this deviceId can match.
        String select = String.format("%s=? ", "deviceId");
        String[] selectArg = new String[]{deviceId};
        ClotheShorseCountdown clotheShorseCountdown = super.getData(select, selectArg);
        // A missing row yields a new empty object, so callers get default time values instead of
        // null.
        if (clotheShorseCountdown == null) {
            clotheShorseCountdown = new ClotheShorseCountdown();
        }
        return clotheShorseCountdown;
    }

}
