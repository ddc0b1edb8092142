/*
 * Maps MessageLast records to and from the messageLast table on top of AbstractBaseDao, which
 * supplies the generic query and insert helpers. Lookups are per family: they match rows with
 * delFlag 0 and append an ORDER BY time desc to the selection text, so getData runs on the rows
 * newest first, and its single record is read as the latest one for the family or device.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.MessageLast;

public class MessageLastDao extends AbstractBaseDao<MessageLast> {

    public MessageLastDao() {
        tableName = "messageLast";
    }

    @Override
    public ContentValues getContentValues(MessageLast data) {
        // Base columns come from getBaseContentValues; the message fields below are added to the
        // same instance.
        ContentValues values = getBaseContentValues(data);

        values.put("messageLastId", data.getMessageLastId());
        values.put("familyId", data.getFamilyId());
        values.put("userId", data.getUserId());
        values.put("deviceId", data.getDeviceId());
        values.put("text", data.getText());
        values.put("readType", data.getReadType());
        values.put("time", data.getTime());
        values.put("deviceType", data.getDeviceType());
        values.put("value1", data.getValue1());
        values.put("value2", data.getValue2());
        values.put("value3", data.getValue3());
        values.put("value4", data.getValue4());
        return values;
    }


    /**
     * Returns the time field, not updateTime, of the family's newest non-deleted record, or 0 when
     * getData yields nothing.
     */
    public long getLastUpdateTime(String familyId) {
        // The ORDER BY rides inside the selection string and so follows the WHERE conditions in
        // the final SQL; delFlag is bound as the string "0".
        String selection = String.format("%s=? and %s=? order by %s desc", "familyId", "delFlag", "time");
        String[] selectionArgs = new String[]{familyId, "0"};
        MessageLast data = super.getData(selection, selectionArgs);
        if (data != null) {
            return data.getTime();
        }
        return 0L;
    }


    @Override
    public MessageLast getSingleData(Cursor cursor) {

        MessageLast data = new MessageLast();
        // Base columns are filled before the message-specific ones; time is read with getInt, so
        // it stays an int.
        setCommonEnd(cursor, data);

        String messageLastId = cursor.getString(cursor.getColumnIndex("messageLastId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));

        data.setMessageLastId(messageLastId);
        data.setUserId(userId);
        data.setFamilyId(familyId);
        data.setDeviceId(deviceId);
        data.setText(text);
        data.setReadType(readType);
        data.setTime(time);
        data.setDeviceType(deviceType);
        data.setValue1(value1);
        data.setValue2(value2);
        data.setValue3(value3);
        data.setValue4(value4);
        return data;
    }

    @Override
    public void insertData(MessageLast data) {
        // messageLastId alone is the match condition handed to the base insertData together with
        // the record.
        String selection = String.format("%s=? ", "messageLastId");
        String[] selectionArgs = new String[]{data.getMessageLastId()};
        super.insertData(data, selection, selectionArgs);
    }

    /**
     * Adds deviceId to the family and delFlag filters, with the same newest-time-first ordering as
     * getLastUpdateTime.
     */
    public MessageLast selMessageByDeviceId(String familyId, String deviceId) {
        String selection = String.format("%s=? and %s=? and %s=? order by %s desc"
                , "familyId", "deviceId", "delFlag", "time");
        String[] selectionArgs = new String[]{familyId, deviceId, "0"};
        return super.getData(selection, selectionArgs);
    }
}
