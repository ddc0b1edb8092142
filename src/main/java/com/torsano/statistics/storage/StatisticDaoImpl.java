/*
 * An SQLite store for pending statistic logs. Requests are turned into JSON and inserted with a
 * type code, read back in batches of at most ten rows, and deleted by id. One shared instance
 * wraps the writable database from StatisticDbHelper and is rebuilt once that database has been
 * closed. Exceptions from query, insert and delete are caught and printed or ignored, so callers
 * get empty results rather than exceptions.
 */
package com.torsano.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.torsano.statistics.model.BaseStatisticRequest;

import java.util.ArrayList;
import java.util.List;

public class StatisticDaoImpl implements StatisticDao{

    private StatisticDaoImpl(Context context){


        // Holds the application context and opens the writable database right away, during
        // construction.
        this.context = context.getApplicationContext();
        database = StatisticDbHelper.getInstance(context).getWritableDatabase();
    }

    public boolean isOpen(){
        return database.isOpen();
    }

    private Context context;
    private SQLiteDatabase database;

    private static StatisticDaoImpl instance;

    public static synchronized StatisticDaoImpl getInstance(Context context){
        // A closed database leads to a fresh instance, so a closed handle is replaced on the next
        // lookup.
        if(instance == null || !instance.isOpen()){
            instance = new StatisticDaoImpl(context);
        }
        return instance;
    }


    /**
     * 功能：获取sqlite数据库实例
     *
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public List<LogRecord> loadLogs(){
        Cursor c = null;
        List<LogRecord> list = new ArrayList<>();
        try {
            try {
                // No selection or ordering is given, so rows come in whatever order SQLite
                // returns.
                c = getDatabase().query(StatisticDbHelper.LOG_TABLE, null, null, null, null, null, null);
                if (c.getCount() > 0){

                    int id_col = c.getColumnIndex(StatisticDbHelper.LOG_ID);
                    int type_col = c.getColumnIndex(StatisticDbHelper.LOG_TYPE);
                    int content_col = c.getColumnIndex(StatisticDbHelper.LOG_CONTENT);

                    // Stops at ten records, so one call returns at most ten; the remaining rows
                    // wait for later calls.
                    while (list.size()<10 && c.moveToNext()){
                        LogRecord record = new LogRecord();
                        record.logId = c.getInt(id_col);
                        record.logType = c.getInt(type_col);
                        record.logContent = c.getString(content_col);
                        list.add(record);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            closeCursor(c);
        }
        return list;
    }

    public void insertLog(int type,BaseStatisticRequest statisticRequest){

        ContentValues cv = new ContentValues();
        // The whole request is stored as Gson JSON, with field names as keys.
        String jsonStr = new Gson().toJson(statisticRequest);
        // putValue stores values as text and skips null ones; the type number is written as its
        // digits.
        putValue(cv, StatisticDbHelper.LOG_TYPE, type);
        putValue(cv, StatisticDbHelper.LOG_CONTENT, jsonStr);
        try {
            // insert returns the new row id, or -1 on failure, which is only logged.
            long statisticResult = getDatabase().insert(StatisticDbHelper.LOG_TABLE, null, cv);
            Log.i("StatisticDaoImpl", "statisticResult " + statisticResult);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every non-null value goes in as its toString form; the INTEGER affinity of the type column
     * turns numeric text back into a number.
     */
    public void putValue(ContentValues cv, String columnName, Object value) {
        if(value != null)
            cv.put(columnName, value.toString());
    }

    public void deleteLog(LogRecord record){
        try {
            // Deletes by primary key, so one record removes at most one row; any failure is
            // silently dropped.
            getDatabase().delete(StatisticDbHelper.LOG_TABLE,StatisticDbHelper.LOG_ID + "=?",new String[]{""+record.logId});
        } catch (Exception e) {
        }
    }

    /**
     * 功能：关闭游标
     *
     * @param cursor
     *            游标对象
     * @return void
     */
    protected void closeCursor(Cursor cursor) {
        if(null != cursor){
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("BaseDaoImpl", e.getMessage());
            }
        }
    }
}
