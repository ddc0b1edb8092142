/*
 * Stores authorized-unlock records in the "authorizedUnlock" table through one shared instance,
 * mapping each AuthUnlockData to and from a row. Inserts go through replaceData, and deletes match
 * on the pair of device id and authorizedUnlockId. getAvailableAuth fetches the newest record for
 * a device whose authorizeStatus is 0. isAvailableData then checks whether that record's time
 * window is still open against the current UTC seconds.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.util.DateUtil;

/**
 * 授权开锁表
 */
public class AuthUnlockDao extends AbstractBaseDao<AuthUnlockData> {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way in.
     */
    private static AuthUnlockDao ourInstance = new AuthUnlockDao();

    public static AuthUnlockDao getInstance() {
        return ourInstance;
    }

    private AuthUnlockDao() {
        // The base-class queries build their SQL from tableName, so it must be set before any of
        // them run.
        tableName = "authorizedUnlock";
    }

    public void delAuthUnlock(AuthUnlockData authUnlock) {
        if (authUnlock != null) {
            // Both columns must match, so one device can hold several authorizations with
            // different ids; a null record deletes nothing.
            String select = String.format("%s=? and %s=? ",
                    "deviceId", "authorizedUnlockId");
            String[] selectArg = new String[]{authUnlock.getDeviceId(), authUnlock.getAuthorizedUnlockId()};
            super.deleteData(select, selectArg);
        }
    }

    @Override
    public void insertData(AuthUnlockData authUnlock) {
        // Unlike the other DAOs here, no selection is passed; the whole row is handed to
        // replaceData.
        super.replaceData(authUnlock);
    }

    @Override
    public ContentValues getContentValues(AuthUnlockData authUnlock) {
        ContentValues values = getBaseContentValues(authUnlock);
        values.put("authorizedUnlockId", authUnlock.getAuthorizedUnlockId());
        values.put("deviceId", authUnlock.getDeviceId());
        values.put("authorizedId", authUnlock.getAuthorizedId());
        values.put("phone", authUnlock.getPhone());
        values.put("time", authUnlock.getTime());
        values.put("number", authUnlock.getNumber());
        values.put("startTime", authUnlock.getStartTime());
        values.put("unlockNum", authUnlock.getUnlockNum());
        values.put("authorizeStatus", authUnlock.getAuthorizeStatus());
        values.put("isSmsResend", authUnlock.getIsSmsResend());
        return values;
    }

    @Override
    public AuthUnlockData getSingleData(Cursor cursor) {
        AuthUnlockData authUnlock = new AuthUnlockData();
        setCommonEnd(cursor, authUnlock);
        authUnlock.setAuthorizedUnlockId(cursor.getString(cursor.getColumnIndex("authorizedUnlockId")));
        authUnlock.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        authUnlock.setAuthorizeStatus(cursor.getInt(cursor.getColumnIndex("authorizeStatus")));
        authUnlock.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        authUnlock.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        authUnlock.setTime(cursor.getInt(cursor.getColumnIndex("time")));
        authUnlock.setUnlockNum(cursor.getInt(cursor.getColumnIndex("unlockNum")));
        authUnlock.setStartTime(cursor.getInt(cursor.getColumnIndex("startTime")));
        authUnlock.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        authUnlock.setIsSmsResend(cursor.getInt(cursor.getColumnIndex("isSmsResend")));
        return authUnlock;
    }

    public AuthUnlockData getAvailableAuth(String deviceId) {
        // The ordering clause rides inside the selection string, so rows come back newest first by
        // createTime, and "0" limits them to status 0.
        String select = String.format("%s=? and %s=? order by %s desc",
                "deviceId", "authorizeStatus", "createTime");
        String[] selectArg = new String[]{deviceId, "0"};
        AuthUnlockData authUnlockData = super.getData(select, selectArg);
        return authUnlockData;
    }

    /**
     * Returns true only for a non-null record with status 0 that is still inside its window;
     * anything else returns false.
     */
    public boolean isAvailableData(AuthUnlockData authUnlock) {
        if (authUnlock != null) {
            long starttime = authUnlock.getStartTime();
            // time is minutes and startTime is seconds, so the window is time*60 seconds. For
            // example, startTime 1000 and time 5 give a 300-second window: the record is valid at
            // 1299 (difference 299) and not at 1300.
            int minute = authUnlock.getTime();
            //返回秒为单位
            long currentTime = DateUtil.getUTCTime();
            // 截止的秒时间
            if (currentTime - starttime < minute * 60 && authUnlock.getAuthorizeStatus() == 0)
                return true;
        }
        return false;
    }

}
