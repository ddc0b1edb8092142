/*
 * Base for the DAOs: it holds one static SQLiteDatabase shared by every DAO instance and builds
 * SQL fragments from each subclass's tableName. The database is opened lazily from DBHelper on the
 * first getDB/initDB and reused until releaseDB closes and clears it under DBHelper.LOCK. Common
 * BaseBo columns are mapped in two forms: getBaseContentValues/setCommonEnd carry uid, userName
 * and numeric times, while the App variants carry only delFlag and string times. It also has small
 * date-formatting helpers.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.MyLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseDao extends CommonBaseDao {

    /**
     * 操作数据库 *
     */
    public static volatile SQLiteDatabase sDB;

    /**
     * 表名
     */
    protected String tableName;

    /**
     * False for a null cursor as well as for an empty result, so callers can use one check before
     * reading.
     */
    protected boolean cursorMoveToFirst(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    @Override
    public SQLiteDatabase getDB() {
        // Every DAO opens the database through the application context, so the first call anywhere
        // opens the shared handle.
        return initDB(ViHomeApplication.getContext());
    }

    /**
     * Closes the handle but leaves sDB set, so initDB keeps returning the same object; releaseDB
     * also clears it so the next initDB opens anew.
     */
    public static void close() {
        if (sDB != null) {
            try {
                sDB.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * init Database *
     **/
    public static SQLiteDatabase initDB(Context context) {
        // Opens only while sDB is null; later calls return the cached handle without touching
        // DBHelper.
        if (sDB == null) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            sDB = dbHelper.getWriteDb();
            MyLogger.kLog().e("Init db");
        }
        return sDB;
    }


    /**
     * 释放数据库操作对象并置空
     */
    public static void releaseDB() {
        // Closing and nulling happen together inside DBHelper.LOCK, so other code holding that
        // lock never sees a handle that is closed but still set.
        synchronized (DBHelper.LOCK) {
            close();
            sDB = null;
        }
    }

    /**
     * A null baseBo is logged and yields empty ContentValues, to which subclasses then add their
     * own columns.
     */
    protected ContentValues getBaseContentValues(BaseBo baseBo) {
        ContentValues values = new ContentValues();
        if (baseBo == null)
            MyLogger.kLog().e("baseBo is null");
        else {
            values.put("uid", baseBo.getUid());
            values.put("userName", baseBo.getUserName());
            values.put("delFlag", baseBo.getDelFlag());
            values.put("updateTime", baseBo.getUpdateTime());
            values.put("createTime", baseBo.getCreateTime());
        }
        return values;
    }

    /**
     * 设置通用的字段值到baseBo
     *
     * @param cursor
     * @param baseBo
     */
    protected void setCommonEnd(Cursor cursor, BaseBo baseBo) {
        // With a null cursor or baseBo, the call only logs and leaves the object unchanged.
        if (cursor == null)
            MyLogger.kLog().e("cursor is null");
        else if (baseBo == null)
            MyLogger.kLog().e("baseBo is null");
        else {
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String userName = cursor.getString(cursor.getColumnIndex("userName"));
            int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
            long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
            long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            baseBo.setCreateTime(createTime);
            baseBo.setDelFlag(delFlag);
            baseBo.setUpdateTime(updateTime);
            baseBo.setUid(uid);
            baseBo.setUserName(userName);
        }
    }

    /**
     * The App form omits uid and userName and writes the times as strings, matching
     * setAppCommonEnd below.
     */
    protected ContentValues getAppBaseContentValues(BaseBo baseBo) {
        ContentValues values = new ContentValues();
        if (baseBo == null)
            MyLogger.kLog().e("baseBo is null");
        else {
            values.put("delFlag", baseBo.getDelFlag());
            values.put("updateTime", baseBo.getUpdateTimeString());
            values.put("createTime", baseBo.getCreateTimeString());
        }
        return values;
    }

    protected void setAppCommonEnd(Cursor cursor, BaseBo baseBo) {
        if (cursor == null)
            MyLogger.kLog().e("cursor is null");
        else if (baseBo == null)
            MyLogger.kLog().e("baseBo is null");
        else {
            int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
            String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            baseBo.setCreateTime(createTime);
            baseBo.setDelFlag(delFlag);
            baseBo.setUpdateTime(updateTime);
        }
    }


    /**
     * With no flag arguments, it prepends a delFlag filter: for table "authority" and sql "uid=?"
     * it returns "authority.delFlag= 0 and uid=?", and for empty sql just "authority.delFlag= 0".
     * Passing any flag, even false, returns sql unchanged.
     */
    protected String getDelFlagSelect(final String sql, boolean... denyDelFlag) {
        String select = sql;
        if (denyDelFlag == null || denyDelFlag.length <= 0) {
            if (TextUtils.isEmpty(sql))
                return select = String.format("%s.%s= %s", tableName, "delFlag", "0");
            else return select = String.format("%s.%s= %s and %s", tableName, "delFlag", "0", sql);
        }
        return select;
    }


    protected String getDeleteHead(String tableName) {
        return String.format("DELETE FROM %s WHERE ", tableName);
    }


    /**
     * Uses this DAO's tableName, so end must be a bare condition that follows "WHERE ".
     */
    protected String getDeleteSql(String end) {
        return getDeleteHead(tableName) + end;
    }

    protected String getSelectHeadWithoutWhere(String tableName) {
        return String.format("select * from %s ", tableName);
    }

    protected String getSelectHead(String tableName) {
        // Produces "select * from <table> where ", ready for a condition to be appended.
        return String.format(getSelectHeadWithoutWhere(tableName) + "%s ", "where");
    }

    protected String getSelectCountHead(String tableName) {
        return String.format("select count(*) from %s where ", tableName);
    }

    protected String getSelectMaxHead(String col, String tableName) {
        return String.format("select max(%s) from %s where ", col, tableName);
    }

    protected String getSelectMinHead(String col, String tableName) {
        return String.format("select min(%s) from %s where ", col, tableName);
    }

    protected String getSelectArrayHead(String tableName, String col) {
        return String.format("select %s from %s where ", col, tableName);
    }

    /**
     * Returns true for a null array and false as soon as any single argument is null.
     */
    protected boolean isSlectionArgNotNull(String[] selectionArgs) {
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                if (arg == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * "MM/dd"
     */
    public String millisecondToDate(long millisecondTime) {
        // Formats in the default time zone and locale; for example, a time falling on 7 March
        // gives "03/07".
        String month = new SimpleDateFormat("MM").format(millisecondTime);
        String day = new SimpleDateFormat("dd").format(millisecondTime);
        return month + "/" + day;
    }


    /**
     * "yyyy-MM-dd EEEE"
     */
    public String millisecondToDataAndWeek(long millisecondTime) {
        Date date = new Date(millisecondTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE");
        return sdf.format(date);

    }


    /**
     * The seconds are multiplied as a long, so large second values are converted without int
     * overflow.
     */
    public String secondToDataAndWeek(long second) {
        return millisecondToDataAndWeek(second * 1000);
    }
}
