/*
 * Stores the individual keys of remote controls in "kkIr", one row per kkIrId, through one shared
 * instance. Keys are looked up by the deviceId of their control, optionally also by rid, and
 * returned in ascending createTime order. Edits read the whole row, change fields on the object,
 * then write every column back with updateColumn. The power-key helpers pair a key with the row
 * named by its bindDeviceId to borrow that row's freq and pluse.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

public class KKIrDao extends AbstractBaseDao<KKIr> {


    private static KKIrDao ourInstance = new KKIrDao();

    public static KKIrDao getInstance() {
        return ourInstance;
    }

    private KKIrDao() {
        tableName = "kkIr";
    }

    @Override
    public void insertData(KKIr kkIr) {
        super.replaceData(kkIr);
    }

    @Override
    public ContentValues getContentValues(KKIr kkIr) {
        ContentValues values = getBaseContentValues(kkIr);

        values.put("rid", kkIr.getRid());
        values.put("fid", kkIr.getFid());
        values.put("freq", kkIr.getFreq());
        values.put("kkIrId", kkIr.getKkIrId());
        values.put("fKey", kkIr.getfKey());
        values.put("fName", kkIr.getfName());

        values.put("format", kkIr.getFormat());
        values.put("pluse", kkIr.getPluse());
        values.put("scode", kkIr.getScode());
        values.put("dcode", kkIr.getDcode());
        values.put("keyType", kkIr.getKeyType());
        values.put("bindDeviceId", kkIr.getBindDeviceId());
        values.put("deviceId", kkIr.getDeviceId());
        return values;
    }

    @Override
    public KKIr getSingleData(Cursor cursor) {
        KKIr kkIr = new KKIr();
        setCommonEnd(cursor, kkIr);
        kkIr.setKkIrId(cursor.getString(cursor.getColumnIndex("kkIrId")));
        kkIr.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkIr.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
        kkIr.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        kkIr.setfKey(cursor.getString(cursor.getColumnIndex("fKey")));
        kkIr.setfName(cursor.getString(cursor.getColumnIndex("fName")));

        kkIr.setFormat(cursor.getInt(cursor.getColumnIndex("format")));
        kkIr.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
        kkIr.setPluse(cursor.getString(cursor.getColumnIndex("pluse")));
        kkIr.setScode(cursor.getString(cursor.getColumnIndex("scode")));
        kkIr.setDcode(cursor.getString(cursor.getColumnIndex("dcode")));

        kkIr.setBindDeviceId(cursor.getString(cursor.getColumnIndex("bindDeviceId")));
        kkIr.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        return kkIr;
    }

    /**
     * 删除整个遥控器中的所有的键值
     */
    public void delIrByBindDeviceId(String bindDeviceId) {

        // Removes every key whose bindDeviceId matches, so a whole remote goes in one call. There
        // is no empty check, so the given value is bound as it is.
        String whereClause = String.format("%s=? ", "bindDeviceId");
        String[] whereArgs = new String[]{bindDeviceId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 根据kkIrId删除
     */
    public void delIrByIrId(String kkIrId) {

        String whereClause = String.format("%s=? ", "kkIrId");
        String[] whereArgs = new String[]{kkIrId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 设备是否学习
     */
    public boolean sunDeviceIsLearned(String deviceId) {
        // A device counts as learned when at least one of its keys has a non-empty pluse. In SQL,
        // length() of a NULL pluse is NULL, so keys cleared by deleteKKIrPluse do not count. The
        // order by clause does not change the yes-or-no answer.
        String whereClause = String.format("%s=? and length(%s) > 0 order by %s asc", "deviceId", "pluse", "createTime");
        String[] whereArgs = new String[]{deviceId};
        return super.isDataExist(whereClause, whereArgs);
    }

    /*
     * 修改表键的名称
     * @param kkIrId  被修改那条记录的id
     * @param name    修改的新名称
     */
    public void updateKKIrName(String kkIrId, String name) {
        String whereClause = String.format("%s=?", "kkIrId");
        String[] whereArgs = new String[]{kkIrId};
        // The row is read first so that the update can reuse getContentValues for every column; an
        // id with no row changes nothing.
        KKIr kkIr = getData(whereClause, whereArgs);
        if (kkIr != null) {
            kkIr.setfName(name);
            // fKey is set to the new name as well, so both columns end up equal.
            kkIr.setfKey(name);
            super.updateColumn(getContentValues(kkIr), whereClause, whereArgs);
        }
    }


    /**
     * 查询主键是否是电源键
     */
    public KKIr checkPower(String deviceId) {
        String whereClause = String.format("%s=? and %s=? and %s=? ", "deviceId", "keyType", "fid");
        // Looks for this device's key with keyType 1 and fid 1.
        String[] whereArgs = new String[]{deviceId, "1", "1"};
        KKIr kkIr = getData(whereClause, whereArgs);
        if (kkIr != null) {
            // The partner row is found through this key's bindDeviceId.
            KKIr _kkIr = getPowerData(kkIr);
            if (_kkIr != null) {
                // Only the returned object gets the partner's freq and pluse; nothing is written
                // to the table.
                kkIr.setFreq(_kkIr.getFreq());
                kkIr.setPluse(_kkIr.getPluse());
            }
        }
        return kkIr;
    }

    /**
     * 查询电源键
     */
    public KKIr getPowerData(KKIr kkIr) {
        String whereClause = String.format("%s=? and %s=? and %s=? ", "deviceId", "keyType", "fid");
        // Searches by the given key's bindDeviceId, with keyType 0 and fid 1.
        String[] whereArgs = new String[]{kkIr.getBindDeviceId(), "0", "1"};
        return getData(whereClause, whereArgs);
    }

    public List<KKIr> getIrKeys(int rid, String kkid) {
        String whereClause = String.format("%s=? and %s=? order by %s asc", "rid", "deviceId", "createTime");
        // rid is bound as text; for example, 12 becomes "12".
        String[] whereArgs = new String[]{rid + "", kkid};
        return super.getListData(whereClause, whereArgs);
    }

    /**
     * 按创建时间获取设备的所有按键
     */
    public List<KKIr> getIrKeys(String kkid) {
        String whereClause = String.format("%s=? order by %s asc", "deviceId", "createTime");
        String[] whereArgs = new String[]{kkid};
        return super.getListData(whereClause, whereArgs);
    }

    /**
     * 根据kkIrId删除KKIr中pluse字段
     */
    public void deleteKKIrPluse(String kkIrId) {
        String whereClause = String.format("%s=?", "kkIrId");
        String[] whereArgs = {kkIrId};
        KKIr kkIr = getData(whereClause, whereArgs);
        if (kkIr != null) {
            // All columns are written back with pluse set to null, which makes sunDeviceIsLearned
            // stop counting this key.
            kkIr.setPluse(null);
            updateColumn(getContentValues(kkIr), whereClause, whereArgs);
        }
    }
}
