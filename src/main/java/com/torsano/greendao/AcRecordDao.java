/*
 * Maps AcRecord to the AC_RECORD table for greenDAO. The Properties ordinals, the column order in
 * createTable, the bind positions and the cursor offsets all follow the same order: id, time, uid,
 * doorCode, device, unitId, type. The library calls bindValues when writing, readEntity and
 * readKey when loading, and updateKeyAfterInsert to copy the new row id into the entity.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AC_RECORD" (greenDAO 2 style).
 */
public class AcRecordDao extends AbstractDao<AcRecord, Long> {

    public static final String TABLENAME = "AC_RECORD";

    public static class Properties {
        /**
         * The first argument is the column's ordinal, and bind positions are one higher: Time is
         * ordinal 1 and bind position 2. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property DoorCode = new Property(3, String.class, "doorCode", false, "DOOR_CODE");
        public final static Property Device = new Property(4, String.class, "device", false, "DEVICE");
        public final static Property UnitId = new Property(5, String.class, "unitId", false, "UNIT_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }

    public AcRecordDao(DaoConfig config) {
        super(config);
    }

    public AcRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets the call run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When an insert gives no ID, SQLite assigns the next row id, and AUTOINCREMENT never
        // reuses ids freed by deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"AC_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"UID\" TEXT," +
                "\"DOOR_CODE\" TEXT," +
                "\"DEVICE\" TEXT," +
                "\"UNIT_ID\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AC_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AcRecord entity) {
        // The statement is reused across entities, so old bindings are cleared first. Otherwise a
        // null field would keep the previous entity's value instead of being bound as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which means NULL, so SQLite chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // time and type are primitives, so they are always bound.
        stmt.bindLong(2, entity.getTime());
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        String doorCode = entity.getDoorCode();
        if (doorCode != null) {
            stmt.bindString(4, doorCode);
        }
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(5, device);
        }
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(6, unitId);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AcRecord readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without a null check, matching their NOT NULL declarations.
        return new AcRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, AcRecord entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the readEntity
        // that creates one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoorCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(AcRecord entity, long rowId) {
        // The SQLite row id becomes the entity's key, so getId is non-null after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AcRecord entity) {
        // A null entity yields a null key rather than an exception.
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
