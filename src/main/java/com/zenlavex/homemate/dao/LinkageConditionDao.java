/*
 * Reads and writes rows of the linkageCondition table, each a trigger condition tied to a linkage
 * by linkageId and optionally to a device by deviceId. Queries build a parameterised selection
 * string and pass it to the inherited getListData or getData, which rebuild objects through
 * getSingleData. Writes go through getContentValues and the inherited replaceData. Every list
 * query here orders by linkageConditionId, so callers see a stable order, and each lookup with an
 * empty key returns an empty list or null without querying. Bulk deletion holds DBHelper.LOCK and
 * wraps its deletes in one transaction.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动条件
 */
public class LinkageConditionDao extends AbstractBaseDao<LinkageCondition> {

    /**
     * Sets the table name that the inherited query and delete helpers work on; every method below
     * depends on it being set here.
     */
    public LinkageConditionDao() {
        tableName = "linkageCondition";
    }

    private List<LinkageCondition> selLinkageConditionsByUid(String uid) {
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (!StringUtil.isEmpty(uid)) {
            // The ORDER BY clause travels inside the selection text, so rows come back sorted by
            // linkageConditionId; selLinkageIdsByUid relies on this order for its first-seen
            // result.
            String selection = String.format("%s = ? ORDER BY %s", "uid",
                    "linkageConditionId");// 排个序
            String[] selectionArgs = new String[]{uid};
            list = super.getListData(selection, selectionArgs);
        }
        return list;
    }

    /**
     * Removes every condition of one linkage; a null or empty linkageId does nothing rather than
     * issuing a delete.
     */
    public void delLinkageConditionByLinkageId(String linkageId) {
        if (!StringUtil.isEmpty(linkageId)) {
            String where = String.format("%s = ?", "linkageId");
            String[] whereArgs = new String[]{linkageId};
            super.deleteData(where, whereArgs);
        }
    }

    /**
     * Both keys must be non-empty; if either is missing nothing is deleted, so the call never
     * widens into removing all conditions of the linkage.
     */
    public void delLinkageConditionByLinkageIdAndDeviceId(String linkageId, String deviceId) {
        if (!StringUtil.isEmpty(linkageId) && !StringUtil.isEmpty(deviceId)) {
            String where = String.format("%s = ? and %s = ?", "linkageId", "deviceId");
            String[] whereArgs = new String[]{linkageId, deviceId};
            super.deleteData(where, whereArgs);
        }
    }

    public void delLinkageConditions(List<String> linkageConditionIds) {
        if (linkageConditionIds != null && !linkageConditionIds.isEmpty()) {
            String where = String.format("%s = ?", "linkageConditionId");
            // The lock is taken before the transaction begins, so other code using the same lock
            // cannot interleave with the batch. An exception on one id is printed and ends the
            // loop, and endTransaction still runs in finally.
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (String linkageConditionId : linkageConditionIds) {
                        String[] whereArgs = new String[]{linkageConditionId};
                        deleteData(where, whereArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    endTransaction();
                }
            }
        }
    }

    @Override
    public ContentValues getContentValues(LinkageCondition linkageCondition) {
        // Starts from the shared base columns and adds the condition's own fields; these column
        // names must match the ones getSingleData reads back.
        ContentValues values = getBaseContentValues(linkageCondition);
        values.put("linkageConditionId",
                linkageCondition.getLinkageConditionId());
        values.put("linkageId", linkageCondition.getLinkageId());
        values.put("linkageType", linkageCondition.getLinkageType());
        values.put("deviceId", linkageCondition.getDeviceId());
        values.put("statusType", linkageCondition.getStatusType());
        values.put("value", linkageCondition.getValue());
        values.put("condition", linkageCondition.getCondition());
        values.put("authorizedId", linkageCondition.getAuthorizedId());
        values.put("keyNo", linkageCondition.getKeyNo());
        values.put("keyAction", linkageCondition.getKeyAction());
        return values;
    }

    @Override
    public LinkageCondition getSingleData(Cursor cursor) {
        LinkageCondition linkageCondition = new LinkageCondition();
        // Common base fields are filled first, then each column is looked up by name, so the
        // column order in the table does not matter.
        setCommonEnd(cursor, linkageCondition);
        String linkageConditionId = cursor.getString(cursor
                .getColumnIndex("linkageConditionId"));
        String linkageId = cursor.getString(cursor
                .getColumnIndex("linkageId"));
        int linkageType = cursor.getInt(cursor
                .getColumnIndex("linkageType"));
        int condition = cursor
                .getInt(cursor.getColumnIndex("condition"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String authorizedId = cursor.getString(cursor.getColumnIndex("authorizedId"));
        int statusType = cursor.getInt(cursor.getColumnIndex("statusType"));
        int value = cursor.getInt(cursor.getColumnIndex("value"));
        int keyNo = cursor.getInt(cursor.getColumnIndex("keyNo"));
        int keyAction = cursor.getInt(cursor.getColumnIndex("keyAction"));
        linkageCondition.setLinkageConditionId(linkageConditionId);
        linkageCondition.setLinkageId(linkageId);
        linkageCondition.setLinkageType(linkageType);
        linkageCondition.setCondition(condition);
        linkageCondition.setDeviceId(deviceId);
        linkageCondition.setStatusType(statusType);
        linkageCondition.setValue(value);
        linkageCondition.setKeyNo(keyNo);
        linkageCondition.setKeyAction(keyAction);
        linkageCondition.setAuthorizedId(authorizedId);
        return linkageCondition;
    }

    @Override
    public void insertData(LinkageCondition linkageCondition) {
        // Inserts are routed to the inherited replaceData, so callers of insertData get that
        // method's handling of rows that already exist.
        super.replaceData(linkageCondition);
    }

    /**
     * 验证是否存在条件
     *
     * @param curCon 要查找的条件
     * @return 数据库中匹配的条件，没有则为null
     */
    public LinkageCondition isLinkageConditionExist(LinkageCondition curCon) {
        if (curCon == null) {
            return null;
        }
        // Matches on linkageId, deviceId, condition and value only; statusType, keyNo, keyAction,
        // authorizedId and linkageType are not compared, so conditions differing only in those
        // fields are treated as the same.
        String selection = String.format("%s = ? AND %s = ? AND %s = ? AND %s = ? ORDER BY %s",
                "linkageId",
                "deviceId",
                "condition",
                "value",
                "linkageConditionId");
        // The int fields are bound as their decimal text, e.g. condition 1 and value 30 are bound
        // as "1" and "30".
        String[] selectionArgs = new String[]{
                curCon.getLinkageId(),
                curCon.getDeviceId(),
                curCon.getCondition() + "",
                curCon.getValue() + ""};
        LinkageCondition conCondition = super.getData(selection, selectionArgs);
        return conCondition;
    }

    /**
     * 根据deviceId查询LinkageCondition
     */
    public List<LinkageCondition> selLinkageConditionsByDeviceId(String deviceId) {
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (!StringUtil.isEmpty(deviceId)) {
            String selection = String.format("%s = ? ORDER BY %s", "deviceId",
                    "linkageConditionId");// 排个序
            String[] selectionArgs = new String[]{deviceId};
            list = super.getListData(selection, selectionArgs);
        }
        return list;
    }

    /**
     * 根据deviceId和LinkageId 查询LinkageCondition
     */
    public LinkageCondition selLinkageConditionsByDeviceIdAndLinkageId(String deviceId, String linkageId) {
        // Both ids are required; otherwise null is returned without querying, which callers cannot
        // tell apart from no match.
        if (!StringUtil.isEmpty(linkageId) && !StringUtil.isEmpty(deviceId)) {
            String selection = String.format("%s = ? AND %s = ? ORDER BY %s", "linkageId", "deviceId",
                    "linkageConditionId");// 排个序
            String[] selectionArgs = new String[]{linkageId, deviceId};
            return super.getData(selection, selectionArgs);
        }
        return null;
    }

    /**
     * 获得linkageConditions根据linkageId
     *
     * @param linkageId 联动编号
     * @return list。
     */
    public List<LinkageCondition> selLinkageConditionsByLinkageId(String linkageId) {
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (!StringUtil.isEmpty(linkageId)) {
            String selection = String.format("%s = ? order by %s", "linkageId",
                    "linkageConditionId");// 排个序
            String[] selectionArgs = new String[]{linkageId};
            list = super.getListData(selection, selectionArgs);
        }
        return list;
    }

    /**
     * 获取所有的联动编号
     *
     * @param uid uid
     * @return 对应uid的所有联动编号
     */
    public List<String> selLinkageIdsByUid(String uid) {
        // Collects the distinct linkageIds of all conditions for this uid in first-seen order,
        // e.g. conditions ordered by linkageConditionId with linkageIds A, B, A yield [A, B].
        List<String> linkageIds = new ArrayList<String>();
        if (!StringUtil.isEmpty(uid)) {
            List<LinkageCondition> linkageConditions = selLinkageConditionsByUid(uid);
            if (!CollectionUtils.isEmpty(linkageConditions)) {
                for (LinkageCondition linkageCondition : linkageConditions) {
                    // List.contains keeps insertion order while skipping repeats; each check scans
                    // the list built so far.
                    if (!linkageIds.contains(linkageCondition.getLinkageId())) {
                        linkageIds.add(linkageCondition.getLinkageId());
                    }
                }
            }
        }
        return linkageIds;
    }
}
