/*
 * Stores linkage records in the linkage table and answers family- and device-scoped questions
 * about them, joining against the linkageCondition table where a device is involved.
 * selAllLinkageByFamilyId fetches the family's non-deleted linkages by createTime. It drops those
 * whose first device condition names a device DeviceDao cannot find, then bubble-sorts the rest by
 * sequence. When updLinkageByLoadDataHelper meets a linkage not yet stored, it takes the sequence
 * from selMaxSequence. getContentValues leaves linkageSequence out when it is -1, so an update
 * keeps the stored order. The raw queries in the helper methods run inside DBHelper.LOCK and close
 * their cursor in finally.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动
 */
public class LinkageDao extends AbstractBaseDao<Linkage> {

    /**
     * Every query and delete below builds its SQL from this table name, including the joins
     * against linkageCondition.
     */
    public LinkageDao() {
        tableName = "linkage";
    }

    /**
     * 获取所有联动
     *
     * @param familyId familyId
     * @return 对应familyId的所有联动。
     */
    public List<Linkage> selAllLinkageByFamilyId(String familyId) {
        List<Linkage> linkages = new ArrayList<Linkage>();
        if (!StringUtil.isEmpty(familyId)) {
            // Filtering happens before sorting, so only linkages that pass the device check are
            // ordered.
            linkages.addAll(selAllOtherLinkageByFamilyId(familyId));
            linkages = linkageListSort(linkages);
        }
        return linkages;
    }

    /**
     * 排序
     *
     * @param linkages linkages
     * @return 经过排序的联动列表
     */
    public List<Linkage> linkageListSort(List<Linkage> linkages) {
        // In-place bubble sort on sequence, ascending; it swaps only on strictly greater, so equal
        // sequences keep the createTime order from the query. E.g. sequences [3, 1, 2]: the first
        // pass gives [1, 3, 2] then [1, 2, 3], and the second pass swaps nothing. Lists of 0 or 1
        // element skip the loop, and the same list object is returned.
        for (int i = 0; i < linkages.size() - 1; i++) {
            for (int j = 0; j < linkages.size() - 1 - i; j++) {
                Linkage lastPage = linkages.get(j);
                Linkage nextPage = linkages.get(j + 1);
                //比较linkage的sequence的大小
                if (lastPage.getSequence() > nextPage.getSequence()) {//交换两个linkage的位置
                    linkages.set(j, nextPage);
                    linkages.set(j + 1, lastPage);
                }
            }
        }
        return linkages;
    }

    /**
     * 获取联动，条件中关联了设备的联动只在该设备存在时返回
     *
     * @param familyId familyId
     * @return 对应familyId的联动。
     */
    private List<Linkage> selAllOtherLinkageByFamilyId(String familyId) {
        // distinct with tableName.* returns whole linkage rows. delFlag is bound as "0", so
        // soft-deleted linkages are excluded, and createTime ASC gives the base order that the
        // later sort keeps for ties.
        String sql = String.format("select distinct %s from %s where %s.%s = ? and %s.%s = ? order by %s ASC ",
                tableName+".*",
                tableName,
                tableName, "familyId",
                tableName, "delFlag",
                "createTime");
        MyLogger.wlog().i(sql);
        String[] selectionArgs = new String[]{familyId, "0"};
        LinkageConditionDao linkageConditionDao = new LinkageConditionDao();
        List<Linkage> linkages = super.getListDataByOriginalSql(sql, selectionArgs);//获取联动
        MyLogger.hlog().d("linkages:" + linkages);
        List<Linkage> linkageList = new ArrayList<Linkage>();
        if (!CollectionUtils.isEmpty(linkages)) {
            for (Linkage linkage : linkages) {
                String deviceId = "";
                // One condition query runs per linkage. Conditions come back ordered by
                // linkageConditionId, so the device checked is the one on the lowest-id condition
                // with a non-empty deviceId.
                List<LinkageCondition> linkageConditions = linkageConditionDao.selLinkageConditionsByLinkageId(linkage.getLinkageId());
                if (!CollectionUtils.isEmpty(linkageConditions)) {
                    for (LinkageCondition linkageCondition : linkageConditions) {
                        if (!TextUtils.isEmpty(linkageCondition.getDeviceId())) {
                            deviceId = linkageCondition.getDeviceId();
                            break;
                        }
                    }
                }
                MyLogger.hlog().d("deviceId:" + deviceId);
                //有关联设备的联动只在设备存在时保留
                if (!StringUtil.isEmpty(deviceId)) {
                    // Only that first device is checked: if DeviceDao cannot find it, the whole
                    // linkage is dropped. Linkages with no device condition at all are always
                    // kept.
                    if (DeviceDao.getInstance().getDevice(deviceId) != null) {
                        linkageList.add(linkage);
                    }
                } else {
                    linkageList.add(linkage);
                }
            }
        }
        return linkageList;
    }

    /**
     * 根据familyId查找所有联动数量
     */
    public int selLinkageCountByFamilyId(String familyId) {
        // Unlike selAllLinkageByFamilyId, this selection does not filter on delFlag or check
        // devices, so the count can differ from that list's size.
        String selection = String.format("%s = ? ", "familyId");
        String[] selectionArgs = new String[]{familyId};
        return getDataCount(selection, selectionArgs);
    }

    /**
     * 根据familyId找出最大的排序号
     */
    public int selMaxSequence(String familyId) {
        int result = 0;
        if (!StringUtil.isEmpty(familyId)) {
            // Takes the max over every row of the family, without a delFlag filter. The result
            // stays 0 for an empty familyId, a failed query or no row. updLinkageByLoadDataHelper
            // adds 1 to it, e.g. a stored max of 4 gives a new linkage sequence 5.
            String sql = String.format("select max(%s) as max from %s where %s = ? ",
                    "linkageSequence", tableName, "familyId");
            String[] selectionArgs = new String[]{familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = sDB.rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 根据familyId找出最小的排序号
     */
    public int selMinSequence(String familyId) {
        int result = 0;
        if (!StringUtil.isEmpty(familyId)) {
            // Mirror of selMaxSequence using min; the same 0 fallback applies, so a returned 0
            // does not show whether any row exists.
            String sql = String.format("select min(%s) as min from %s where %s = ? ",
                    "linkageSequence", tableName, "familyId");
            String[] selectionArgs = new String[]{familyId};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = sDB.rawQuery(sql, selectionArgs);
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * 根据联动编号获得linkage
     *
     * @param linkageId 联动编号
     * @return linkageId对应的联动。
     */
    public Linkage selLinkageByLinkageId(String linkageId) {
        String selection = String.format("%s=? ", "linkageId");
        String[] selectionArgs = new String[]{linkageId};
        return super.getData(selection, selectionArgs);
    }

    public void delLinkageByLinkageId(String linkageId) {
        if (!TextUtils.isEmpty(linkageId)) {
            String where = String.format("%s=? ", "linkageId");
            String[] whereArgs = new String[]{linkageId};
            deleteData(where, whereArgs);
        }
    }

    /**
     * 根据设备id查看是否存在联动
     */
    public boolean hasLinkageByDeviceId(String deviceId) {
        boolean b = false;
        if (!StringUtil.isEmpty(deviceId)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    String table2 = "linkageCondition";
                    // Inner join of linkage and linkageCondition on linkageId, keeping pairs where
                    // the linkageId is non-empty, the condition's deviceId matches and neither row
                    // has delFlag set. A single row is enough to return true.
                    String sql = String.format("select %s.%s from %s ,%s where %s.%s = %s.%s and length(%s.%s) > 0 and %s.%s = ? and %s.%s = 0 and %s.%s = 0"
                            , tableName, "linkageId", tableName, table2, table2, "linkageId",
                            tableName, "linkageId", tableName, "linkageId",
                            table2, "deviceId", table2, "delFlag", tableName, "delFlag");
                    cursor = sDB.rawQuery(sql, new String[]{deviceId});
                    MyLogger.commLog().d("deviceId = " + deviceId);
                    if (cursor.moveToFirst()) {
                        b = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return b;
    }

    /**
     * 通过设备ID删除联动，只删除查到的第一个联动
     */
    public void delLinkageByDeviceId(String deviceId) {
        if (!StringUtil.isEmpty(deviceId)) {
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    String table2 = "linkageCondition";
                    // Same join as hasLinkageByDeviceId, built by string concatenation.
                    String joinSql = "select " + tableName + "." + "linkageId" + " from " + tableName + " ," + table2 +
                            " where " + table2 + "." + "linkageId" + " = " +
                            tableName + "." + "linkageId" + " and length(" + tableName + "." + "linkageId" + ") > 0" +
                            " and " + table2 + "." + "deviceId" + " = ? and "
                            + table2 + "." + "delFlag" + " = 0" + " and " + tableName + "." + "delFlag" + " = 0";
                    cursor = sDB.rawQuery(joinSql, new String[]{deviceId});
                    MyLogger.commLog().d("delLinkageByDeviceId() - deviceId = " + deviceId);
                    // Only the first matching linkage is deleted, and only its row in the linkage
                    // table; its linkageCondition rows and any further linkages tied to the device
                    // stay in place.
                    if (cursor.moveToFirst()) {
                        String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
                        MyLogger.commLog().d("delLinkageByDeviceId() - linkageId = " + linkageId);
                        String sql = "delete from " + tableName + " where " + tableName + "." + "linkageId" + " = ?";
                        sDB.execSQL(sql, new String[]{linkageId});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
    }


    @Override
    public ContentValues getContentValues(Linkage linkage) {
        ContentValues values = getBaseContentValues(linkage);
        values.put("linkageId", linkage.getLinkageId());
        values.put("linkageName", linkage.getLinkageName());

        // userId and familyId are written only when non-empty, so an update built from a partially
        // filled Linkage leaves the stored values as they are instead of blanking them.
        if (!TextUtils.isEmpty(linkage.getUserId())) {
            values.put("userId", linkage.getUserId());
        }
        if (!TextUtils.isEmpty(linkage.getFamilyId())) {
            values.put("familyId", linkage.getFamilyId());
        }

        values.put("isPause", linkage.getIsPause());
        //更新或插入sequence
        if (linkage.getSequence() != -1) {
            // A sequence of -1 means none is assigned; the column is then left out of the values,
            // so an update keeps the stored order.
            values.put("linkageSequence", linkage.getSequence());
        }
        return values;
    }

    @Override
    public Linkage getSingleData(Cursor cursor) {
        Linkage linkage = new Linkage();
        setCommonEnd(cursor, linkage);
        String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
        String linkageName = cursor.getString(cursor.getColumnIndex("linkageName"));
        String userId = cursor.getString(cursor
                .getColumnIndex("userId"));
        String familyId = cursor.getString(cursor
                .getColumnIndex("familyId"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        // linkageSequence is read into sequence, the field linkageListSort compares.
        int sequence = cursor.getInt(cursor.getColumnIndex("linkageSequence"));
        linkage.setLinkageId(linkageId);
        linkage.setLinkageName(linkageName);
        linkage.setUserId(userId);
        linkage.setFamilyId(familyId);
        linkage.setIsPause(isPause);
        linkage.setSequence(sequence);
        return linkage;
    }

    @Override
    public void insertData(Linkage linkage) {
        // Inserts are routed to the inherited replaceData.
        super.replaceData(linkage);
    }

    public void updLinkage(Linkage linkage) {
        if (linkage != null) {
            // Updates by linkageId with the values getContentValues builds, so its skip rules for
            // userId, familyId and sequence apply here too.
            String where = "linkageId = ?";
            String[] whereArgs = new String[]{linkage.getLinkageId()};
            super.updateColumn(getContentValues(linkage), where, whereArgs);
        } else {
            MyLogger.kLog().e("linkage is null.");
        }
    }

    /**
     * 通过loadDataHelper获取到的linkages更新表
     *
     * @param linkages linkages
     * @return 操作的条数。
     */
    public long updLinkageByLoadDataHelper(List<Linkage> linkages) {
        // Assigns each linkage a sequence before the bulk write. A linkage already stored with
        // delFlag 0 keeps its stored sequence; any other gets the family's current max plus one.
        if (!CollectionUtils.isEmpty(linkages)) {
            for (Linkage linkage : linkages) {
                int sequence = 0;
                String sql = "select " + "linkageSequence" + " from " + tableName + " where " + "linkageId" + " = ? and " + "delFlag" + " = ?";
                String[] selectionArgs = new String[]{linkage.getLinkageId(), "0"};
                Cursor cursor = sDB.rawQuery(sql, selectionArgs);
                if (cursor.moveToFirst()) {//如果存在的话
                    sequence = cursor.getInt(0);
                } else {//新增的话
                    sequence = selMaxSequence(linkage.getFamilyId()) + 1;
                }
                closeCursor(cursor);
                MyLogger.hlog().i("设置" + linkage.getLinkageName() + "sequence为:" + sequence);
                linkage.setSequence(sequence);
            }
        }
        //更新数据
        return super.updateListData(linkages);
    }

    /**
     * 更新联动的排序顺序
     *
     * @param linkages linkages
     */
    public void updLinkageSequence(List<Linkage> linkages) {
        // Sequences are not computed here: each linkage's sequence is written as it stands, and
        // getContentValues skips it when it is -1. A null or empty list does nothing.
        if (linkages != null && !linkages.isEmpty()) {
            super.updateListData(linkages);
        }
    }


}
