/*
 * Maps FrequentlyMode objects, a device's frequently used modes, to and from the "frequentlyMode"
 * table. Rows are written through an insert keyed on frequentlyModeId and read back per device,
 * per mode id or per record id, with getContentValues and getSingleData keeping the columns in
 * step. Unlike the other DAOs there is no shared instance: each construction sets its own table
 * name.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FrequentlyMode;

import java.util.List;

/**
 * 常用模式
 */
public class FrequentlyModeDao extends AbstractBaseDao<FrequentlyMode> {

    /**
     * Public, so callers create their own instances; each sets the table name the base helpers
     * use.
     */
    public FrequentlyModeDao() {
        tableName = "frequentlyMode";
    }

    /**
     * frequentlyModeId is the key the base insertData matches on.
     */
    @Override
    public void insertData(FrequentlyMode frequentlyMode) {
        String whereClause = String.format("%s=? ", "frequentlyModeId");
        String[] whereArgs = new String[]{frequentlyMode.getFrequentlyModeId()};
        super.insertData(frequentlyMode, whereClause, whereArgs);
    }

    /**
     * Removes every mode row for the pair of uid and deviceId, regardless of delFlag.
     */
    public void deleteFrequentlyMode(String uid, String deviceId) {
        final String selection = String.format(
                "%s=? and %s=?"
                , "uid", "deviceId");
        String[] selectionArgs = new String[]{
                uid, deviceId};
        super.deleteData(selection, selectionArgs);
    }

    /**
     * Keys must match those read in getSingleData; the four value columns are stored as integers.
     */
    @Override
    public ContentValues getContentValues(FrequentlyMode frequentlyMode) {
        ContentValues contentValues = getBaseContentValues(frequentlyMode);
        contentValues.put("frequentlyModeId", frequentlyMode.getFrequentlyModeId());
        contentValues.put("modeId", frequentlyMode.getModeId());
        contentValues.put("name", frequentlyMode.getName());
        contentValues.put("deviceId", frequentlyMode.getDeviceId());
        contentValues.put("command", frequentlyMode.getCommand());
        contentValues.put("value1", frequentlyMode.getValue1());
        contentValues.put("value2", frequentlyMode.getValue2());
        contentValues.put("value3", frequentlyMode.getValue3());
        contentValues.put("value4", frequentlyMode.getValue4());
        return contentValues;
    }

    /**
     * Reads each column by name after setCommonEnd fills the base fields.
     */
    @Override
    public FrequentlyMode getSingleData(Cursor cursor) {
        FrequentlyMode frequentlyMode = new FrequentlyMode();
        setCommonEnd(cursor, frequentlyMode);
        frequentlyMode.setFrequentlyModeId(cursor.getString(cursor
                .getColumnIndex("frequentlyModeId")));
        frequentlyMode.setModeId(cursor.getInt(cursor.getColumnIndex("modeId")));
        frequentlyMode.setName(cursor.getString(cursor.getColumnIndex("name")));
        frequentlyMode.setDeviceId(cursor.getString(cursor
                .getColumnIndex("deviceId")));
        frequentlyMode.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        frequentlyMode.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        frequentlyMode.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        frequentlyMode.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        frequentlyMode.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        return frequentlyMode;
    }

    /**
     * Only an undeleted row (delFlag 0) with this id is returned.
     */
    public FrequentlyMode getFrequentlyMode(String frequentlyModeId) {
        final String selection = String.format("%s=? and %s=?", "frequentlyModeId", "delFlag");
        String[] selectionArgs = new String[]{frequentlyModeId, "0"};
        return super.getData(selection, selectionArgs);
    }


    /**
     * 获取常用模式 (仅从数据库获取)
     *
     * @param deviceId 设备id
     */
    public List<FrequentlyMode> getFrequentlyModes(String deviceId) {
        // Newest first by createTime, and modeId breaks ties.
        final String selection = String.format(
                "%s=? ORDER BY %s DESC,%s"
                , "deviceId", "createTime", "modeId");
        String[] selectionArgs = new String[]{deviceId};
        List<FrequentlyMode> modes = super.getListData(selection, selectionArgs);
        // Example: six stored modes return only the four newest; subList is a view backed by the
        // list from getListData.
        if (modes != null && modes.size() > 4) {
            modes = modes.subList(0, 4);
        }
        return modes;
    }

    /**
     * modeId is bound as text, so mode 3 becomes "3"; only rows with delFlag 0 match.
     */
    public FrequentlyMode getFrequentlyMode(String deviceId, int modeId) {
        final String selection = String.format(
                "%s=? and %s=? and %s=?"
                , "deviceId", "modeId", "delFlag");
        String[] selectionArgs = new String[]{deviceId, modeId + "", "0"};
        return super.getData(selection, selectionArgs);
    }
}
