/*
 * Opens the statistic.db SQLite file through one shared helper built on the application context.
 * It defines the single log table: an integer primary key, a numeric type and a JSON text body.
 */
package com.torsano.statistics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticDbHelper extends SQLiteOpenHelper {

    public static final String LOG_TABLE = "statisticLog";
    public static final String LOG_TYPE = "type";
    public static final String LOG_CONTENT = "content";
    public static final String LOG_ID = "_id";

    private static StatisticDbHelper instance;

    public static synchronized StatisticDbHelper getInstance(Context context){
        if (instance == null) {
            instance = new StatisticDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private StatisticDbHelper(Context context) {
        // Schema version 1; raising it makes the framework run onUpgrade on existing files.
        super(context, getDbName(context), null, 1);
    }

    private static String getDbName(Context context) {
        return "statistic.db";
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY _id aliases SQLite's rowid, so inserts that give no id get one
        // assigned.
        db.execSQL("CREATE TABLE "+LOG_TABLE+
                " ("+LOG_ID+" INTEGER PRIMARY KEY,"+LOG_TYPE+" INTEGER,"+LOG_CONTENT+" TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, along with every stored log, before recreating the schema.
        db.execSQL("DROP TABLE IF EXISTS "+LOG_TABLE);
        onCreate(db);
    }

}
