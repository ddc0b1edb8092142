/*
 * Stores and reads scene-bind rows in the sceneBind SQLite table through the inherited sDB, and
 * each method that uses sDB directly holds DBHelper.LOCK while it does so. getContentValues turns
 * a SceneBind into a row and getSingleData turns a cursor row back into one; the insert, update
 * and query methods all share these two. Most deletes set delFlag to 1 and the hand-written reads
 * filter on delFlag = 0, while delSceneBindsByIds and the delFlag branch of updateSceneBinds
 * remove rows outright. List writers run in one transaction, so a failure that escapes their loop
 * rolls back the whole batch. Two further queries read the device table and give each device type
 * an ordering weight from DeviceUtil.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.ConcatUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 情景联动设备数据类操作
 */
public class SceneBindDao extends AbstractBaseDao<SceneBind> {

    /**
     * Column name spliced into the where clauses built below. Several statements spell
     * "sceneBindId" literally instead, so renaming the column means changing both this value and
     * those literals.
     */
    private String id = "sceneBindId";

    public SceneBindDao() {
        // tableName is the inherited field. In this class only delSceneBindsByIds and the delete
        // in updateSceneBinds read it; the other statements name the table literally.
        tableName = "sceneBind";
    }

    /**
     * 插入一条情景联动设备数据
     *
     * @param sceneBind SceneBind
     */
    public void insSceneBind(SceneBind sceneBind) {
        // Errors are printed and swallowed, so callers cannot tell whether the row was written.
        synchronized (DBHelper.LOCK) {
            try {
                sDB.insert("sceneBind", null, getContentValues(sceneBind));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入列表情景联动设备数据
     *
     * @param sceneBinds 数据列表
     */
    public void insSceneBinds(List<SceneBind> sceneBinds) {
        if (sceneBinds != null && !sceneBinds.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    // All inserts share one transaction. SQLiteDatabase.insert reports a
                    // constraint failure by returning -1 instead of throwing, so such a row is
                    // skipped and the others still commit. Anything that does throw skips
                    // setTransactionSuccessful, and endTransaction in finally then rolls back the
                    // whole list.
                    sDB.beginTransaction();
                    int size = sceneBinds.size();
                    for (int i = 0; i < size; i++) {
                        sDB.insert("sceneBind", null,
                                getContentValues(sceneBinds.get(i)));
                    }
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
    }

    /**
     * 查询情景联动设备数据
     *
     * @param uid        用户Id
     * @param sceneBindId 情景联动设备sceneBindId
     * @return SceneBind
     */
    public SceneBind selSceneBind(String uid, String sceneBindId) {
        // 根据主键取数据的方法
        SceneBind sceneBind = null;
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Matches on both uid and sceneBindId and skips soft-deleted rows. Only the first
                // matching row is converted, and null is returned when none matches or the query
                // throws.
                cursor = sDB.rawQuery("select * from sceneBind where uid = ? and " + id + " = ? and delFlag = " +
                        "0", new String[]{uid, "" + sceneBindId});
                if (cursor.moveToFirst()) {
                    sceneBind = getSingleData(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released even when getSingleData throws.
                DBHelper.closeCursor(cursor);
            }
        }
        return sceneBind;
    }

    /**
     * 根据sceneBindId查询情景联动设备数据
     *
     * @param sceneBindId 情景联动设备sceneBindId
     * @return SceneBind
     */
    public SceneBind selSceneBindById(String sceneBindId) {
        // Unlike selSceneBind, this takes no uid and goes through the base class's getData with
        // the select text that ConcatUtil builds for the sceneBindId column.
        return getData(ConcatUtil.getSelectSql("sceneBindId"), new String[]{sceneBindId});
    }

    /**
     * 删除一条情景联动设备的数据
     *
     * @param sceneBindId 情景联动设备sceneBindId
     */
    public void delSceneBind(String sceneBindId) {// 删除一条情景联动设备的数据
        // A null or empty id returns at once without touching the database.
        if (!StringUtil.isEmpty(sceneBindId)) {
            synchronized (DBHelper.LOCK) {
                ContentValues updatedValues = new ContentValues();
                // Soft delete: the row stays, but delFlag 1 hides it from the queries here that
                // filter on delFlag = 0. Only sceneBindId is matched, so rows with that id are
                // hidden for every uid.
                updatedValues.put("delFlag", 1);
                String[] args = {"" + sceneBindId};
                String whereClause = id + "=?";
                try {
                    sDB.update("sceneBind", updatedValues, whereClause, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除列表情景联动设备数据
     *
     * @param sceneBindIds
     */
    public void delSceneBinds(List<String> sceneBindIds) {
        if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                String sceneBindId;
                try {
                    sDB.beginTransaction();
                    int size = sceneBindIds.size();
                    for (int i = 0; i < size; i++) {
                        sceneBindId = sceneBindIds.get(i);
                        ContentValues updatedValues = new ContentValues();
                        updatedValues.put("delFlag", 1);
                        String[] args = {"" + sceneBindId};
                        String whereClause = id + "=?";
                        // Each update has its own catch, so one failing id is logged and skipped
                        // while the remaining ids still commit. The outer catch only handles
                        // SQLException thrown by the transaction calls around the loop.
                        try {
                            sDB.update("sceneBind", updatedValues, whereClause, args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sDB.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
    }

    /**
     * 更新一条情景联动设备的数据
     *
     * @param sceneBind SceneBind
     */
    public void updSceneBind(SceneBind sceneBind) {
        synchronized (DBHelper.LOCK) {
            // sceneBind must be non-null, because args are built before the try. The where clause
            // needs both uid and id to match; when nothing matches, the update changes zero rows
            // and no row is created.
            String[] args = {sceneBind.getUid(), "" + sceneBind.getSceneBindId()};
            String whereClause = "uid=? and " + id + "=?";
            try {
                sDB.update("sceneBind", getContentValues(sceneBind), whereClause,
                        args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新列表情景联动设备数据
     *
     * @param sceneBinds 数据列表
     */
    public void updSceneBinds(List<SceneBind> sceneBinds) {
        // A null or empty list does nothing and opens no transaction.
        if (sceneBinds != null && sceneBinds.size() != 0) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = sceneBinds.size();
                    SceneBind sceneBind;
                    for (int i = 0; i < size; i++) {
                        sceneBind = sceneBinds.get(i);
                        // Only rows that already exist are changed. An item with no matching uid
                        // and id is silently ignored, whereas setSceneBinds would insert it.
                        String[] args = {sceneBind.getUid(), "" + sceneBind.getSceneBindId()};
                        String whereClause = "uid=? and " + id + "=?";
                        sDB.update("sceneBind", getContentValues(sceneBind), whereClause,
                                args);
                    }
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
    }

    @Override
    public ContentValues getContentValues(SceneBind sceneBind) {
        // Base columns come from getBaseContentValues, and this adds the scene-bind columns. The
        // names must match those getSingleData reads back, or round-tripped values are lost.
        ContentValues values = getBaseContentValues(sceneBind);
        values.put("sceneBindId", sceneBind.getSceneBindId());
        values.put("sceneNo", sceneBind.getSceneNo());
        values.put("deviceId", sceneBind.getDeviceId());
        values.put("actionName", sceneBind.getActionName());
        values.put("command", sceneBind.getCommand());
        values.put("value1", sceneBind.getValue1());
        values.put("value2", sceneBind.getValue2());
        values.put("value3", sceneBind.getValue3());
        values.put("value4", sceneBind.getValue4());
        values.put("freq", sceneBind.getFreq());
        values.put("pluseNum", sceneBind.getPluseNum());
        values.put("pluseData", sceneBind.getPluseData());
        values.put("delayTime", sceneBind.getDelayTime());
        return values;
    }

    @Override
    public void insertData(SceneBind sceneBind) {
        // The generic insertData goes through the base class's replaceData, not the plain insert
        // that insSceneBind uses.
        super.replaceData(sceneBind);
    }

    /**
     * 根据sceneBindId获得情景绑定设备所属的情景编号sceneNo
     *
     * @param sceneBindId 情景联动设备sceneBindId
     * @return 情景编号sceneNo
     */
    public String selSceneNoBySceneBindId(String sceneBindId) {
        String sceneNo = null;
        // Returns null when the id is empty, no live row has that id, or the query throws.
        if (!TextUtils.isEmpty(sceneBindId)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = sDB.rawQuery("select sceneNo from sceneBind where " + id + " = ? and " +
                                    "delFlag = 0",
                            new String[]{sceneBindId});
                    if (cursor.moveToFirst()) {
                        // Takes sceneNo from the first matching row only, and the lookup ignores
                        // uid.
                        sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return sceneNo;
    }

    /**
     * 永久删除列表情景联动设备数据
     *
     * @param sceneBindIds sceneBindIds
     */
    public void delSceneBindsByIds(List<String> sceneBindIds) {
        if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = sceneBindIds.size();
                    String sceneBindId;
                    for (int i = 0; i < size; i++) {
                        sceneBindId = sceneBindIds.get(i);
                        try {
                           // Physical delete that matches only sceneBindId, whatever the uid or
                           // delFlag. The per-row catch lets the rest of the list still commit.
                           sDB.delete(tableName, "sceneBindId = ?", new String[]{sceneBindId});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sDB.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
    }

    /**
     * 根据情景编号删除情景所有联动数据
     * @param sceneNo sceneNo
     */
    public void delSceneBindsBySceneNo(String sceneNo) {
        if (!StringUtil.isEmpty(sceneNo)) {
            // Delegates to the base class's deleteData with the where text "sceneNo = ?". A null
            // or empty sceneNo does nothing.
            super.deleteData(String.format("%s = ?", "sceneNo"), new String[]{sceneNo});
        }
    }

    /**
     * 根据情景编号取情景绑定设备返回列表
     *
     * @param sceneNo 情景编号
     * @return 情景绑定设备列表
     */
    public List<SceneBind> selSceneBindsByScene(String sceneNo) {
        // 根据查询条件获得所需的查询数据列表
        List<SceneBind> sceneBinds = new ArrayList<SceneBind>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Rows come back in ascending delayTime, which is the order the scene's actions
                // are listed in. The result is an empty list, never null, when nothing matches or
                // the query throws.
                cursor = sDB.rawQuery("select * from sceneBind where sceneNo = ? and delFlag = 0 order by delayTime",
                        new String[]{sceneNo});
                while (cursor.moveToNext()) {
                    sceneBinds.add(getSingleData(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return sceneBinds;
    }

    /**
     * 根据设备Id统计情景绑定数量
     *
     * @param deviceId 设备Id
     * @return 绑定数量
     */
    public int selSceneBindCountByDeviceId(String deviceId) {
        int sceneNum = 0;
        synchronized (DBHelper.LOCK) {
            // An empty deviceId returns 0 without querying.
            if (!StringUtil.isEmpty(deviceId)) {
                Cursor cursor = null;
                try {
                    cursor = sDB.rawQuery("select * from sceneBind where deviceId = ? and delFlag = 0",
                            new String[]{deviceId});
                    // Counts by stepping through every matching row. Example: three live binds of
                    // the device across two scenes give 3.
                    while (cursor.moveToNext()) {
                        sceneNum++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return sceneNum;
    }

    @Override
    public SceneBind getSingleData(Cursor cursor) {
        SceneBind sceneBind = new SceneBind();
        // setCommonEnd runs first; delFlag, createTime and updateTime are then also set explicitly
        // from the cursor below.
        setCommonEnd(cursor, sceneBind);
        String sceneBindId = cursor.getString(cursor.getColumnIndex("sceneBindId"));
        String sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String actionName = cursor.getString(cursor.getColumnIndex("actionName"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        int delayTime = cursor.getInt(cursor.getColumnIndex("delayTime"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

        sceneBind.setSceneBindId(sceneBindId);
        sceneBind.setSceneNo(sceneNo);
        sceneBind.setDeviceId(deviceId);
        sceneBind.setActionName(actionName);
        // name is filled from actionName too, so after a read both fields hold the same text.
        sceneBind.setName(actionName);
        sceneBind.setCommand(command);
        sceneBind.setValue1(value1);
        sceneBind.setValue2(value2);
        sceneBind.setValue3(value3);
        sceneBind.setValue4(value4);
        sceneBind.setFreq(freq);
        sceneBind.setPluseNum(pluseNum);
        sceneBind.setPluseData(pluseData);
        sceneBind.setDelayTime(delayTime);
        sceneBind.setDelFlag(delFlag);
        sceneBind.setCreateTime(createTime);
        sceneBind.setUpdateTime(updateTime);
        return sceneBind;
    }

    /**
     * 保存列表情景联动设备数据（已存在则更新，否则插入）
     *
     * @param sceneBinds 数据列表
     */
    public void setSceneBinds(List<SceneBind> sceneBinds) {
        if (sceneBinds != null && !sceneBinds.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    // One transaction covers every lookup and write, so an exception on any item
                    // rolls back the items already saved in this call.
                    sDB.beginTransaction();
                    int size = sceneBinds.size();
                    SceneBind sceneBind;
                    for (int i = 0; i < size; i++) {
                        sceneBind = sceneBinds.get(i);
                        String uid = sceneBind.getUid();
                        String sceneBindId = sceneBind.getSceneBindId();
                        // The existence check ignores delFlag, so a soft-deleted row with the same
                        // uid and id is updated in place rather than inserted a second time.
                        Cursor cursor = sDB.rawQuery("select * from sceneBind where uid = ? and " + id + " = ? ",
                                new String[]{uid, sceneBindId + ""});
                        try {
                        if (cursor.moveToFirst()) {
                            String[] args = {uid, sceneBindId + ""};
                            String whereClause = "uid=? and " + id + "=?";
                            sDB.update("sceneBind", getContentValues(sceneBind),
                                    whereClause, args);
                        } else {
                            sDB.insert("sceneBind", null,
                                    getContentValues(sceneBind));
                        }
                        } finally {
                            // Each lookup cursor is closed inside the loop, so a long list does
                            // not leave cursors open until the end.
                            DBHelper.closeCursor(cursor);
                        }
                    }
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
    }

    /**
     * 同步列表情景联动设备数据：delFlag为1的删除，其余更新或插入
     *
     * @param sceneBinds 数据列表
     * @return 列表中最大的updateTime
     */
    public long updateSceneBinds(List<SceneBind> sceneBinds) {
        // Stays 0 for a null or empty list.
        long maxUpdateTime = 0L;
        if (sceneBinds != null && !sceneBinds.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = sceneBinds.size();
                    SceneBind sceneBind;
                    for (int i = 0; i < size; i++) {
                        sceneBind = sceneBinds.get(i);
                        // Taken before any write for the item, so if the transaction later rolls
                        // back, the return value still reflects every item reached before the
                        // failure. Example: updateTimes 100, 250 and 180 give 250.
                        maxUpdateTime = Math.max(maxUpdateTime, sceneBind.getUpdateTime());
                        int delFlag = sceneBind.getDelFlag();
                        Cursor cursor = sDB.rawQuery("select * from sceneBind where uid = ? and " + id + " = ?",
                                new String[]{sceneBind.getUid(), "" + sceneBind.getSceneBindId()});
                        try {
                        if (cursor.moveToFirst()) {
                            String[] args = {sceneBind.getUid(), "" + sceneBind.getSceneBindId()};
                            // When a local row exists, delFlag 1 removes it physically. A delFlag
                            // 1 item with no local row falls through both branches, so deleted
                            // items are never inserted.
                            if (delFlag == 1) {
                                sDB.execSQL("delete from " + tableName + " where uid = ? and " + id + " = ?",
                                        args);
                            } else {
                                String whereClause = "uid=? and " + id + "=?";
                                sDB.update("sceneBind", getContentValues(sceneBind),
                                        whereClause, args);
                            }
                        } else if (delFlag != 1) {
                            sDB.insert("sceneBind", null,
                                    getContentValues(sceneBind));
                        }
                        } finally {
                            DBHelper.closeCursor(cursor);
                        }
                    }
                    // Reached only if no item threw; otherwise endTransaction rolls back every
                    // delete, update and insert made in this call.
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sDB.endTransaction();
                }
            }
        }
        return maxUpdateTime;
    }

    /**
     * 根据设备Ids统计情景绑定数量
     *
     * @param deviceIds 设备Id列表
     * @return 绑定数量
     */
    public int selLampSceneBindCountByDeviceIds(List<String> deviceIds) {
        synchronized (DBHelper.LOCK) {
            int count = 0;
            // A null list returns 0, and so does an empty one, because the loop never runs.
            if (deviceIds != null) {
                Cursor cursor = null;
                try {
                    for (String deviceId : deviceIds) {
                        // 关闭上一次查询的cursor
                        DBHelper.closeCursor(cursor);
                        cursor = sDB.rawQuery("select * from sceneBind where deviceId = ? and delFlag = 0",
                                new String[]{deviceId});
                        while (cursor.moveToNext()) {
                            count++;
                        }
                    }
                } catch (Exception e) {
                    // On an exception the count reached so far is returned, not 0.
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
            return count;
        }
    }

    /**
     * 根据uid取zigbee灯光设备类型及其排序权重
     *
     * @param uid 用户
     * @return 设备类型与权重的映射
     */
    public HashMap<Integer, Integer> selDeviceTypeAndWeightByFamilySceneNo(String uid) {
        Cursor cursor = null;
        HashMap<Integer, Integer> deviceTypeAndWeightList = new HashMap<>();
        // DeviceUtil builds the IN-list text, which is spliced into the SQL; only uid is a bound
        // argument.
        String zigbeeLampsSQL=DeviceUtil.getZigbeeLampsSQL();
        synchronized (DBHelper.LOCK) {
            try {
                cursor = sDB.rawQuery("select deviceType" +
                        " from device" +
                        " where deviceType in( "+zigbeeLampsSQL+") "+
                        " and delFlag = 0 and uid = ?", new String[]{uid});
                while (cursor.moveToNext()) {
                    int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    int deviceWeightDevType = DeviceUtil.getDeviceOrderWeight(deviceType);
                    // Devices of the same type overwrite the same key with the same weight,
                    // because the weight depends only on deviceType, so the map holds one entry
                    // per distinct type.
                    deviceTypeAndWeightList.put(deviceType, deviceWeightDevType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.closeCursor(cursor);
            }
            // Returns an empty map when the uid owns no matching live devices or the query throws.
            return deviceTypeAndWeightList;
        }
    }

    /**
     * 根据情景编号取绑定设备类型及其权重（延时时间*100+设备排序权重）
     *
     * @param sceneNo 情景编号
     * @return 设备类型与权重的映射
     */
    public HashMap<Integer, Integer> selDeviceTypeAndWeightBySceneNo(String sceneNo) {
        Cursor cursor = null;
        HashMap<Integer, Integer> deviceSceneTypeList = new HashMap<>();
        synchronized (DBHelper.LOCK) {
            try {
                // The inner query joins live devices to the live binds of the scene on deviceId
                // and uid, sorted by delayTime descending. The outer GROUP BY collapses each
                // deviceType to a single row, and the groups are then ordered by delayTime
                // ascending.
                String sb = "select * from (" +
                        "select device.deviceType, sceneBind.delayTime" +
                        " from device ,sceneBind" +
                        " where device.deviceId = sceneBind.deviceId " +
                        " and device.uid = sceneBind.uid " +
                        " and sceneBind.delFlag = 0 " +
                        " and device.delFlag = 0 " +
                        " and sceneBind.sceneNo = ? " +
                        " order by sceneBind.delayTime desc" + ")" +
                        " group by deviceType order by delayTime asc ";
                cursor = sDB.rawQuery(sb,new String[]{sceneNo});
                while (cursor.moveToNext()) {
                    int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    int delayTime = cursor.getInt(cursor.getColumnIndex("delayTime"));
                    // Delay dominates the combined weight and the device order weight is added on
                    // top. Example: delayTime 3 and an order weight of 7 give 3 * 100 + 7 = 307.
                    int deviceTypeWeightDelayTime = delayTime * 100 + DeviceUtil.getDeviceOrderWeight(deviceType);
                    deviceSceneTypeList.put(deviceType, deviceTypeWeightDelayTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.closeCursor(cursor);
            }
            // Empty map when the scene has no live bound devices or the query throws; since it is
            // a HashMap, the SQL ordering is not kept.
            return deviceSceneTypeList;
        }
    }

}
