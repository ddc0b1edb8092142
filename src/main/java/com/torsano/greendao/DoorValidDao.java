/*
 * Maps DoorValid objects to and from the DOOR_VALID SQLite table for greenDAO's AbstractDao, keyed
 * by a Long id. createTable and dropTable manage the schema, bindValues writes an entity's fields
 * into a prepared statement, and readKey and both readEntity overloads read them back from a
 * cursor. All of them rely on one column order, ID, UID, DOOR, VALID_TIME, which the Properties
 * ordinals also follow, so adding or moving a column means changing every method together. After
 * an insert, updateKeyAfterInsert copies the row id SQLite assigned back into the entity.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOOR_VALID" (greenDAO 2 style).
 */
public class DoorValidDao extends AbstractDao<DoorValid, Long> {

    public static final String TABLENAME = "DOOR_VALID";

    /**
     * Each ordinal is the column's 0-based position in a cursor row; the boolean marks the primary
     * key and the last argument names the column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Door = new Property(2, Integer.class, "door", false, "DOOR");
        public final static Property Valid_time = new Property(3, Long.class, "valid_time", false, "VALID_TIME");
    }

    public DoorValidDao(DaoConfig config) {
        super(config);
    }

    public DoorValidDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOOR_VALID\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"DOOR\" INTEGER," +
                "\"VALID_TIME\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOOR_VALID\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DoorValid entity) {
        // Clearing first matters when the statement is reused: a null field then leaves its
        // parameter unbound, which SQLite writes as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based while Property ordinals are 0-based, so each field
            // binds at ordinal plus one; a null id leaves ID as NULL and the AUTOINCREMENT key
            // assigns a new one.
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Integer door = entity.getDoor();
        if (door != null) {
            stmt.bindLong(3, door);
        }
        Long valid_time = entity.getValid_time();
        if (valid_time != null) {
            stmt.bindLong(4, valid_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DoorValid readEntity(Cursor cursor, int offset) {
        return new DoorValid(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DoorValid entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setValid_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DoorValid entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DoorValid entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
