/*
 * Stores push-setting records (MessagePush) in the messagePush table through AbstractBaseDao's
 * generic insert, query and delete helpers. getContentValues and getSingleData convert between a
 * record and a row, insertData keys rows by pushId and userId, and the lookup methods only build a
 * selection string and bound arguments for getData or getListData. Most lookups require delFlag 0,
 * and those that sort append ORDER BY updateTime desc to the selection so the most recently
 * updated match comes first.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class MessagePushDao extends AbstractBaseDao<MessagePush> {

    public MessagePushDao() {
        tableName = "messagePush";
    }

    @Override
    public ContentValues getContentValues(MessagePush messagePush) {
        ContentValues values = getBaseContentValues(messagePush);
        values.put("pushId", messagePush.getPushId());
        values.put("userId", messagePush.getUserId());
        values.put("type", messagePush.getType());
        // An empty familyId is replaced with FamilyCache's current family, so such a row is filed
        // under the family that is current at write time; the record object itself keeps its empty
        // value.
        if (!TextUtils.isEmpty(messagePush.getFamilyId())) {
            values.put("familyId", messagePush.getFamilyId());
        } else {
            values.put("familyId", FamilyCache.getCurrentFamilyId());
        }
        values.put("uid", messagePush.getUid());
        values.put("taskId", messagePush.getTaskId());
        values.put("authorizedId", messagePush.getAuthorizedId());
        values.put("isPush", messagePush.getIsPush());
        values.put("startTime", messagePush.getStartTime());
        values.put("endTime", messagePush.getEndTime());
        values.put("week", messagePush.getWeek());
        return values;
    }

    @Override
    public MessagePush getSingleData(Cursor cursor) {
        MessagePush efenceVo = new MessagePush();
        // Base columns are filled first, then the push fields; startTime and endTime are strings
        // while type, authorizedId, isPush and week are ints.
        setCommonEnd(cursor, efenceVo);
        String pushId = cursor.getString(cursor.getColumnIndex("pushId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
        int authorizedId = cursor.getInt(cursor.getColumnIndex("authorizedId"));
        int isPush = cursor.getInt(cursor.getColumnIndex("isPush"));
        String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
        String endTime = cursor.getString(cursor.getColumnIndex("endTime"));

        efenceVo.setPushId(pushId);
        efenceVo.setUserId(userId);
        efenceVo.setType(type);
        efenceVo.setFamilyId(familyId);
        efenceVo.setUid(uid);
        efenceVo.setTaskId(taskId);
        efenceVo.setAuthorizedId(authorizedId);
        efenceVo.setIsPush(isPush);
        efenceVo.setStartTime(startTime);
        efenceVo.setEndTime(endTime);
        efenceVo.setWeek(cursor.getInt(cursor.getColumnIndex("week")));

        return efenceVo;
    }

    /**
     * 插入数据
     *
     * @param messagePush
     */
    @Override
    public void insertData(MessagePush messagePush) {
        // A record is identified by pushId together with userId; that pair is the match condition
        // passed to the base insertData.
        String selection = String.format("%s=? and %s=?", "pushId", "userId");
        String[] selectionArgs = new String[]{messagePush.getPushId(), messagePush.getUserId()};
        super.insertData(messagePush, selection, selectionArgs);
    }

    /**
     * Matches userId, familyId and taskId among non-deleted rows with no ordering, so which of
     * several matches comes back is left to getData.
     */
    public MessagePush getMessagePushByDeviceId(String userId, String familyId, String taskId) {
        String selection = String.format("%s=? and %s=? and %s=? and %s=? ", "userId", "familyId", "taskId", "delFlag");
        String[] selectionArgs = new String[]{userId, familyId, taskId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * Drops the user filter and sorts by updateTime descending, so across all users of the family
     * the most recently updated non-deleted push for the task comes first.
     */
    public MessagePush getMessagePushByDeviceId(String familyId, String taskId) {
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc", "familyId",
                "taskId", "delFlag", "updateTime");
        String[] selectionArgs = new String[]{familyId, taskId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据 familyId taskId type 查询messagePush
     *
     * @param familyId
     * @param taskId
     * @param type
     */
    public MessagePush getMessagePushByType(String familyId, String taskId, int type) {
        // This overload has no delFlag condition, so a soft-deleted record is returned if it is
        // the newest for that family, task and type; type is bound as its decimal string, 3
        // becoming "3".
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc", "familyId",
                "taskId", "type", "updateTime");
        String[] selectionArgs = new String[]{familyId, taskId, type + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据 userId familyId taskId type 查询messagePush
     *
     * @param userId
     * @param familyId
     * @param taskId
     * @param type
     */
    public MessagePush getMessagePushByType(String userId, String familyId, String taskId, int type) {
        // Exact match on user, family, task and type among non-deleted rows, without ordering.
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                "userId", "familyId", "taskId", "type", "delFlag");
        String[] selectionArgs = new String[]{userId, familyId, taskId, type + "", "0"};
        return super.getData(selection, selectionArgs);
    }


    public MessagePush getParentsMessagePushByType(String familyId, int type) {

        MessagePush data = null;
        // An empty familyId returns null without a query; otherwise the newest non-deleted record
        // of that type in the family is looked up, whatever its user or task.
        if (!StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? order by %s desc", "familyId",
                    "type", "delFlag", "updateTime");
            String[] selectionArgs = new String[]{familyId, type + "", "0"};
            data = super.getData(selection, selectionArgs);
        }
        return data;
    }


    public MessagePush getParentsMessagePushByType(String userId, String familyId, int type) {

        MessagePush data = null;
        // Both ids must be non-empty, otherwise null is returned without a query.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(familyId)) {
            String selection = String.format("%s=? and %s=? and %s=? and %s=?", "userId", "familyId",
                    "type", "delFlag");
            String[] selectionArgs = new String[]{userId, familyId, type + "", "0"};
            data = super.getData(selection, selectionArgs);
        }
        return data;
    }

    /**
     * authorizedId is an int column but is bound as its string form alongside the other filters.
     */
    public MessagePush selLockMessagePush(String userId, String familyId, String taskId, int authorizedId) {
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=?",
                "userId", "familyId", "taskId", "authorizedId", "delFlag");
        String[] selectionArgs = new String[]{userId, familyId, taskId, authorizedId + "", "0"};
        return super.getData(selection, selectionArgs);
    }


    /**
     * Returns every non-deleted record of the type for the user in the family through getListData
     * rather than a single row.
     */
    public List<MessagePush> getUserMessagePushesByType(String userId, String familyId, int type) {
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                "userId", "familyId", "type", "delFlag");
        String[] selectionArgs = new String[]{userId, familyId, type + "", "0"};
        return super.getListData(selection, selectionArgs);
    }

    public void deleteMessagePush(String familyId, String uid) {
        // Removes rows matching both familyId and uid through the inherited deleteData; taskId,
        // type and delFlag play no part.
        String whereClause = String.format("%s=? and %s=?", "familyId", "uid");
        String[] whereArgs = new String[]{familyId, uid};
        deleteData(whereClause, whereArgs);
    }
}
