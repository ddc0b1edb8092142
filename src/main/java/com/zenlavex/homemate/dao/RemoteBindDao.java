/*
 * Maps RemoteBind objects to and from rows of the remoteBind table that DBHelper creates. The base
 * class's common values and common-field reader cover the shared columns. Writes go through
 * getContentValues and reads through getSingleData. Each delete or lookup passes the base class a
 * selection with ? placeholders plus matching string arguments.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.RemoteBind;

/** What the keys of a remote are bound to ("remoteBind"), by remoteBindId; deviceId is the remote's. */
public class RemoteBindDao extends AbstractBaseDao<RemoteBind> {

    public RemoteBindDao() {
        // The table name must equal the one in DBHelper's CREATE statement, or every query here
        // targets a table that does not exist.
        tableName = "remoteBind";
    }

    @Override
    public ContentValues getContentValues(RemoteBind remoteBind) {
        // The common columns come first. Each key after them must match a remoteBind column name
        // exactly, spelling included, or the write names an unknown column.
        ContentValues values = getBaseContentValues(remoteBind);
        values.put("remoteBindId", remoteBind.getRemoteBindId());
        values.put("deviceId", remoteBind.getDeviceId());
        values.put("itemId", remoteBind.getItemId());
        values.put("keyNo", remoteBind.getKeyNo());
        values.put("keyAction", remoteBind.getKeyAction());
        values.put("bindedDeviceId", remoteBind.getBindedDeviceId());
        values.put("deviceType", remoteBind.getDeviceType());
        values.put("deviceIdType", remoteBind.getDeviceIdType());
        values.put("command", remoteBind.getCommand());
        values.put("actionName", remoteBind.getActionName());
        values.put("value1", remoteBind.getValue1());
        values.put("value2", remoteBind.getValue2());
        values.put("value3", remoteBind.getValue3());
        values.put("value4", remoteBind.getValue4());
        values.put("delayTime", remoteBind.getDelayTime());
        values.put("freq", remoteBind.getFreq());
        values.put("pluseNum", remoteBind.getPluseNum());
        values.put("pluseData", remoteBind.getPluseData());
        return values;
    }

    @Override
    public RemoteBind getSingleData(Cursor cursor) {
        RemoteBind remoteBind = new RemoteBind();
        // Every column read below must be present in the cursor, because each index comes straight
        // from getColumnIndex, which returns -1 for a missing name. An SQL NULL in an INTEGER
        // column reads back as 0.
        setCommonEnd(cursor, remoteBind);
        remoteBind.setRemoteBindId(cursor.getString(cursor.getColumnIndex("remoteBindId")));
        remoteBind.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        remoteBind.setItemId(cursor.getInt(cursor.getColumnIndex("itemId")));
        remoteBind.setKeyNo(cursor.getInt(cursor.getColumnIndex("keyNo")));
        remoteBind.setKeyAction(cursor.getInt(cursor.getColumnIndex("keyAction")));
        remoteBind.setBindedDeviceId(cursor.getString(cursor.getColumnIndex("bindedDeviceId")));
        remoteBind.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        remoteBind.setDeviceIdType(cursor.getInt(cursor.getColumnIndex("deviceIdType")));
        remoteBind.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        remoteBind.setActionName(cursor.getString(cursor.getColumnIndex("actionName")));
        remoteBind.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        remoteBind.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        remoteBind.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        remoteBind.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        remoteBind.setDelayTime(cursor.getInt(cursor.getColumnIndex("delayTime")));
        remoteBind.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        remoteBind.setPluseNum(cursor.getInt(cursor.getColumnIndex("pluseNum")));
        remoteBind.setPluseData(cursor.getString(cursor.getColumnIndex("pluseData")));
        return remoteBind;
    }

    @Override
    public void insertData(RemoteBind remoteBind) {
        // The selection and its argument name this bind's remoteBindId, the table's primary key,
        // and are handed to the base insert.
        super.insertData(remoteBind, "remoteBindId=?", new String[]{remoteBind.getRemoteBindId()});
    }

    public void delRemoteBind(String remoteBindId) {
        deleteData("remoteBindId=?", new String[]{remoteBindId});
    }

    /** The binds of every remote key bound to the device go. */
    public void delRemoteBindByBindDeviceId(String bindedDeviceId) {
        deleteData("bindedDeviceId=?", new String[]{bindedDeviceId});
    }

    /** The bind of a remote's key (its number) and key action. */
    public RemoteBind selRemoteBind(String deviceId, int keyNo, int keyAction) {
        // The ints go in as strings because selection arguments are strings. SQLite converts them
        // to match the INTEGER columns, so keyNo 3 and keyAction 0 become "3" and "0" and still
        // find the row stored with 3 and 0.
        return getData("deviceId=? and keyNo=? and keyAction=?", new String[]{deviceId, String.valueOf(keyNo), String.valueOf(keyAction)});
    }
}
