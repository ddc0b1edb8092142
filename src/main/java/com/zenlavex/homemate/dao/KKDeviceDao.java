/*
 * Maps remote-control device records in "kkDevice" to KKDevice objects through one shared instance
 * and saves them with replaceData. getIrData combines a device record with its key codes from
 * KKIrDao, and falls back to the keys alone when no device row exists.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * 数据库：kkDevice数据访问
 */
public class KKDeviceDao extends AbstractBaseDao<KKDevice> {

    private static KKDeviceDao ourInstance = new KKDeviceDao();

    public static KKDeviceDao getInstance() {
        return ourInstance;
    }

    private KKDeviceDao() {
        tableName = "kkDevice";
    }

    @Override
    public void insertData(KKDevice kkDevice) {
        super.replaceData(kkDevice);
    }

    @Override
    public ContentValues getContentValues(KKDevice kkDevice) {
        ContentValues values = getBaseContentValues(kkDevice);
        values.put("rid", kkDevice.getRid());
        values.put("type", kkDevice.getType());
        values.put("freq", kkDevice.getFreq());
        values.put("exts", kkDevice.getExts());
        values.put("deviceId", kkDevice.getDeviceId());
        return values;
    }

    @Override
    public KKDevice getSingleData(Cursor cursor) {
        KKDevice kkDevice = new KKDevice();
        setCommonEnd(cursor, kkDevice);
        kkDevice.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkDevice.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));

        kkDevice.setExts(cursor.getString(cursor.getColumnIndex("exts")));
        kkDevice.setType(cursor.getInt(cursor.getColumnIndex("type")));
        kkDevice.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        return kkDevice;
    }

    /**
     * 获取KK遥控器指令；设备记录不存在时只返回该设备的按键
     */
    public KKDevice getIrData(String rid, String kkId) {
        String whereClause = String.format("%s=? and %s=?", "rid", "deviceId");
        String[] whereArgs = new String[]{rid, kkId};
        // Matches on both rid and deviceId, so a row for the same deviceId under another rid is
        // not found here.
        KKDevice kkDevice = getData(whereClause, whereArgs);
        if (kkDevice == null) {
            // The fallback ignores rid and takes every key stored for kkId. For example, if there
            // is no row for rid "5" and kkId "a" but there are two kkIr rows for "a", the result
            // is a new KKDevice holding just those two keys, with its other fields left unset.
            List<KKIr> kkIrList = KKIrDao.getInstance().getIrKeys(kkId);
            if (kkIrList != null && kkIrList.size() > 0) {
                kkDevice = new KKDevice();
                kkDevice.setKkIrList(kkIrList);
            }
        } else {
            // When a device row exists, its keys are narrowed to that row's own rid and kkId.
            kkDevice.setKkIrList(KKIrDao.getInstance().getIrKeys(kkDevice.getRid(), kkId));
        }
        // Null only when there is no device row and no key for kkId.
        return kkDevice;
    }

}
