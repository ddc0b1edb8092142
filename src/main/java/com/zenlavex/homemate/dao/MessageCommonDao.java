package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageCommon;

import java.util.List;

/**
 * DAO for the messageCommon table. Deletes here are soft and set delFlag to 1. readType uses
 * UNREAD (0) and READ (1).
 */
public class MessageCommonDao extends AbstractBaseDao<MessageCommon> {

    private static int UNREAD = 0;
    private static int READ = 1;

    public MessageCommonDao() {
        tableName = "messageCommon";
    }


    @Override
    public ContentValues getContentValues(MessageCommon data) {
        ContentValues values = getBaseContentValues(data);
        values.put("messageCommonId", data.getMessageCommonId());
        values.put("userId", data.getUserId());
        values.put("familyId", data.getFamilyId());
        values.put("deviceId", data.getDeviceId());
        values.put("text", data.getText());
        values.put("params", data.getParams());
        values.put("readType", data.getReadType());
        values.put("time", data.getTime());
        values.put("deviceType", data.getDeviceType());
        values.put("value1", data.getValue1());
        values.put("value2", data.getValue2());
        values.put("value3", data.getValue3());
        values.put("value4", data.getValue4());
        values.put("sequence", data.getSequence());
        values.put("isPush", data.getIsPush());
        return values;
    }

    @Override
    public MessageCommon getSingleData(Cursor cursor) {
        MessageCommon data = new MessageCommon();
        setCommonEnd(cursor, data);
        data.setMessageCommonId(cursor.getString(cursor
                .getColumnIndex("messageCommonId")));
        data.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        data.setDeviceId(cursor
                .getString(cursor.getColumnIndex("deviceId")));
        data.setText(cursor.getString(cursor.getColumnIndex("text")));
        data.setParams(cursor.getString(cursor.getColumnIndex("params")));
        data.setReadType(cursor
                .getInt(cursor.getColumnIndex("readType")));
        data.setTime(cursor
                .getInt(cursor.getColumnIndex("time")));
        data.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        data.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        data.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        data.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        data.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        data.setSequence(cursor
                .getInt(cursor.getColumnIndex("sequence")));
        data.setIsPush(cursor
                .getInt(cursor.getColumnIndex("isPush")));
        return data;
    }

    /**
     * 插入性数据，先检查是否存在
     *
     * @param data
     */
    @Override
    public void insertData(MessageCommon data) {
        // A row counts as existing when both messageCommonId and userId match. An existing row is
        // left unchanged, not updated.
        String where = String.format("%s=? and %s=?", "messageCommonId", "userId");
        String[] selectionArgs = new String[]{data.getMessageCommonId(), data.getUserId()};
        if (!isDataExist(where, selectionArgs)) {
            super.insertData(data, where, selectionArgs);
        }
    }

    /**
     * 查询最新消息
     *
     * @param userId
     * @return
     */
    public MessageCommon selLatestMessage(String userId, String familyId) {
        // Highest sequence comes first, so the row returned is the newest by sequence. Rows with
        // delFlag set are skipped.
        String where = String.format("%s=? and %s=? and %s=? order by sequence desc", "userId", "familyId", "delFlag");
        return super.getData(where, new String[]{userId, familyId, "0"});
    }

    /**
     * 查询用户所有消息
     *
     * @param userId
     * @return
     */
    public List<MessageCommon> selMessageCommonsByUserId(String userId, String familyId) {
        // Newest time comes first, and updateTime breaks ties between equal times. Soft-deleted
        // rows are excluded.
        String where = String.format("%s=? and %s=? and %s=? order by time desc, updateTime desc", "userId", "familyId", "delFlag");
        return super.getListData(where, new String[]{userId, familyId, "0"});
    }

    /**
     * 删除指定用户消息
     *
     * @param userId
     */
    public void delMessageCommonsByUserId(String userId, String familyId) {
        // Soft delete: the rows stay in the table with delFlag 1, and their readType is untouched.
        ContentValues values = new ContentValues();
        values.put("delFlag", 1);
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] selectionArgs = new String[]{userId, familyId};
        updateColumn(values, where,
                selectionArgs);
    }

    /**
     * 删除指定家庭及设备的消息
     *
     * @param familyId
     * @param deviceId
     */
    public void delMessageCommonsByFamilyIdAndDeviceId(String familyId, String deviceId) {
        // Soft delete matched on family and device, regardless of user.
        ContentValues values = new ContentValues();
        values.put("delFlag", 1);
        String where = String.format("%s=? and %s=?", "familyId", "deviceId");
        String[] selectionArgs = new String[]{familyId, deviceId};
        updateColumn(values, where, selectionArgs);
    }

    /**
     * 设置为已读
     *
     * @param userId
     * @param familyId
     */
    public void setRead(String userId, String familyId) {
        ContentValues values = new ContentValues();
        // Marks every message of the user and family as read, including soft-deleted ones, since
        // there is no delFlag condition.
        values.put("readType", READ);
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] selectionArgs = new String[]{userId, familyId};
        updateColumn(values, where, selectionArgs);
    }

    /**
     * 查询未读消息数
     *
     * @param userId
     * @param familyId
     * @return
     */
    public int selUnreadCount(String userId, String familyId) {
        // There is no delFlag condition, so soft-deleted messages that are still unread are
        // counted too.
        String where = String.format("%s=? and %s=? and %s=?", "userId", "familyId", "readType");
        return getDataCount(where, new String[]{userId, familyId, "" + UNREAD});
    }

}
