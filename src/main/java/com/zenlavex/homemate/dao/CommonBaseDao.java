/*
 * Lets DAO subclasses wrap writes in a transaction on the database their getDB supplies. It also
 * closes cursors without needing null checks, and reads a named column with a fallback value when
 * the cursor lacks that column.
 */
package com.zenlavex.homemate.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cursor and transaction helpers shared by the DAOs. endTransaction commits what was written since
 * beginTransaction.
 */
public abstract class CommonBaseDao {

    public abstract SQLiteDatabase getDB();

    protected void beginTransaction() {
        getDB().beginTransaction();
    }

    protected void endTransaction() {
        SQLiteDatabase db = getDB();
        // The inTransaction check makes a call with no open transaction do nothing, rather than
        // throw.
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected String getString(Cursor cursor, String column) {
        // getColumnIndex gives -1 for an unknown column, so asking for "x" on a cursor without it
        // yields null here and 0 from getInt and getLong.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    protected int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    protected long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0L : cursor.getLong(index);
    }
}
