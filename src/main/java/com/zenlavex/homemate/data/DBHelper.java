package com.zenlavex.homemate.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {
    public static final int LOCK = 1;
    private SQLiteDatabase writeDb;

    public static void closeCursor(Cursor cursor) {
    }

    public static DBHelper getInstance(Context context) {
        return null;
    }

    public SQLiteDatabase getWriteDb() {
        return writeDb;
    }
}
