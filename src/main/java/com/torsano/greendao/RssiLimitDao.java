/*
 * Maps RssiLimit objects to the RSSI_LIMIT SQLite table for the greenDAO 2 AbstractDao base class.
 * createTable and dropTable manage the schema, bindValues fills statements, and readKey and the
 * readEntity overloads read cursor rows back. Every column other than ID may be NULL. The three
 * Integer fields are written with bindLong, read with getInt, and kept null when the column is
 * NULL. Properties ordinals, DDL positions, bind indices minus one and cursor offsets follow one
 * order. The generated ID is written back into the entity after insert.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RSSI_LIMIT" (greenDAO 2 style).
 */
public class RssiLimitDao extends AbstractDao<RssiLimit, Long> {

    public static final String TABLENAME = "RSSI_LIMIT";

    /**
     * Ordinals 0 to 4 match the DDL order; DoorNo, BluetoothRssi and WifiRssi are boxed Integer so
     * they can be null.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UnitId = new Property(1, String.class, "unitId", false, "UNIT_ID");
        public final static Property DoorNo = new Property(2, Integer.class, "doorNo", false, "DOOR_NO");
        public final static Property BluetoothRssi = new Property(3, Integer.class, "bluetoothRssi", false, "BLUETOOTH_RSSI");
        public final static Property WifiRssi = new Property(4, Integer.class, "wifiRssi", false, "WIFI_RSSI");
    }

    public RssiLimitDao(DaoConfig config) {
        super(config);
    }

    public RssiLimitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // None of the non-key columns is NOT NULL, so any of them may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"RSSI_LIMIT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UNIT_ID\" TEXT," +
                "\"DOOR_NO\" INTEGER," +
                "\"BLUETOOTH_RSSI\" INTEGER," +
                "\"WIFI_RSSI\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RSSI_LIMIT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RssiLimit entity) {
        // Clearing first makes every skipped null field bind as NULL instead of a value left on a
        // reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(2, unitId);
        }
        // Integers are widened to long for bindLong; for example, a doorNo of 3 binds as 3L and is
        // stored as INTEGER 3.
        Integer doorNo = entity.getDoorNo();
        if (doorNo != null) {
            stmt.bindLong(3, doorNo);
        }
        Integer bluetoothRssi = entity.getBluetoothRssi();
        if (bluetoothRssi != null) {
            stmt.bindLong(4, bluetoothRssi);
        }
        Integer wifiRssi = entity.getWifiRssi();
        if (wifiRssi != null) {
            stmt.bindLong(5, wifiRssi);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RssiLimit readEntity(Cursor cursor, int offset) {
        // Each integer column is checked with isNull before getInt so a NULL comes back as null
        // instead of a number.
        return new RssiLimit(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, RssiLimit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same null handling as the constructing overload, overwriting the existing instance's
        // fields in place.
        entity.setDoorNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBluetoothRssi(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setWifiRssi(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(RssiLimit entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RssiLimit entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that instances of this entity may be modified and written back.
        return true;
    }

}
