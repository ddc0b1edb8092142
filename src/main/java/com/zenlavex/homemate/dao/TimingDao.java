/*
 * Maps Timing objects to and from rows of the timing table. getContentValues builds the values
 * that insert and update write, and getSingleData reads them back. Each lookup, update or delete
 * is keyed on timingId, the table's primary key, while the per-device list also filters on uid,
 * one of the common columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Timing;

import java.util.List;

/** The hubs' timers ("timing"), by timingId. */
public class TimingDao extends AbstractBaseDao<Timing> {

    public TimingDao() {
        tableName = "timing";
    }

    @Override
    public ContentValues getContentValues(Timing timing) {
        // The common columns come first, then the timer's own, and the names must equal DBHelper's
        // timing columns.
        ContentValues values = getBaseContentValues(timing);
        values.put("timingId", timing.getTimingId());
        values.put("deviceId", timing.getDeviceId());
        values.put("command", timing.getCommand());
        values.put("name", timing.getName());
        values.put("hour", timing.getHour());
        values.put("minute", timing.getMinute());
        values.put("second", timing.getSecond());
        values.put("week", timing.getWeek());
        values.put("timingType", timing.getTimingType());
        values.put("isPause", timing.getIsPause());
        values.put("value1", timing.getValue1());
        return values;
    }

    @Override
    public Timing getSingleData(Cursor cursor) {
        Timing timing = new Timing();
        // The cursor must hold every column read below. A missing name gives index -1, and an SQL
        // NULL integer reads back as 0.
        setCommonEnd(cursor, timing);
        timing.setTimingId(cursor.getString(cursor.getColumnIndex("timingId")));
        timing.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        timing.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        timing.setName(cursor.getString(cursor.getColumnIndex("name")));
        timing.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
        timing.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
        timing.setSecond(cursor.getInt(cursor.getColumnIndex("second")));
        timing.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
        timing.setTimingType(cursor.getInt(cursor.getColumnIndex("timingType")));
        timing.setIsPause(cursor.getInt(cursor.getColumnIndex("isPause")));
        timing.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        return timing;
    }

    @Override
    public void insertData(Timing timing) {
        super.insertData(timing, "timingId=?", new String[]{timing.getTimingId()});
    }

    public void delTiming(String timingId) {
        deleteData("timingId=?", new String[]{timingId});
    }

    public Timing selTiming(String timingId) {
        return getData("timingId=?", new String[]{timingId});
    }

    public void updTiming(Timing timing) {
        // Writes every column from the object, not only the changed ones, to the row whose
        // timingId matches.
        updateColumn(getContentValues(timing), "timingId=?", new String[]{timing.getTimingId()});
    }

    /** A hub device's timers, by time of day. */
    public List<Timing> selTimingsByDevice(String uid, String deviceId) {
        // second is not part of the order, so timers that share an hour and minute, such as
        // 7:05:10 and 7:05:50, come back in no set order, while 6:59 still sorts before 7:05.
        return getListData("uid=? and deviceId=? order by hour, minute", new String[]{uid, deviceId});
    }
}
