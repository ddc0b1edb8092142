/*
 * Maps LiftRecord objects to rows of a nine-column SQLite table and back, through the hooks that
 * greenDAO's AbstractDao drives. The Properties ordinals, the createTable column order, the
 * bindValues indexes and the readEntity offsets must stay aligned. TIME and TYPE are NOT NULL, so
 * they are bound and read without null checks, while ID and the six text columns may hold NULL.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LIFT_RECORD" (greenDAO 2 style).
 */
public class LiftRecordDao extends AbstractDao<LiftRecord, Long> {

    public static final String TABLENAME = "LIFT_RECORD";

    /**
     * The ordinal equals the cursor offset in readEntity and is one less than the bind index. For
     * example, Type has ordinal 8, is read at offset + 8 and is bound at index 9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property DoorCode = new Property(3, String.class, "doorCode", false, "DOOR_CODE");
        public final static Property DoorCodeChild = new Property(4, String.class, "doorCodeChild", false, "DOOR_CODE_CHILD");
        public final static Property Device = new Property(5, String.class, "device", false, "DEVICE");
        public final static Property FloorNo = new Property(6, String.class, "floorNo", false, "FLOOR_NO");
        public final static Property UnitId = new Property(7, String.class, "unitId", false, "UNIT_ID");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
    }

    public LiftRecordDao(DaoConfig config) {
        super(config);
    }

    public LiftRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * TIME and TYPE are NOT NULL INTEGER. An insert without them would fail, which is why
     * bindValues binds both in every case.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIFT_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"UID\" TEXT," +
                "\"DOOR_CODE\" TEXT," +
                "\"DOOR_CODE_CHILD\" TEXT," +
                "\"DEVICE\" TEXT," +
                "\"FLOOR_NO\" TEXT," +
                "\"UNIT_ID\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, execSQL throws if the table is absent.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIFT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LiftRecord entity) {
        // Removes values bound for an earlier entity, so that text fields skipped below are stored
        // as NULL rather than as stale values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive time is bound with no null check at index 2, one above its ordinal 1.
        stmt.bindLong(2, entity.getTime());
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        String doorCode = entity.getDoorCode();
        if (doorCode != null) {
            stmt.bindString(4, doorCode);
        }
        String doorCodeChild = entity.getDoorCodeChild();
        if (doorCodeChild != null) {
            stmt.bindString(5, doorCodeChild);
        }
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(6, device);
        }
        String floorNo = entity.getFloorNo();
        if (floorNo != null) {
            stmt.bindString(7, floorNo);
        }
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(8, unitId);
        }
        // The int type is widened by bindLong and bound at index 9; no null case exists.
        stmt.bindLong(9, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0; a NULL ID gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiftRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset + 8. Offsets 1 and 8 are read with
        // getLong and getInt without an isNull check, relying on the NOT NULL constraint; the rest
        // map SQL NULL to Java null.
        return new LiftRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8)
        );
    }

    @Override
    public void readEntity(Cursor cursor, LiftRecord entity, int offset) {
        // Overwrites every field of an existing entity with the same offsets and null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoorCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoorCodeChild(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFloorNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(LiftRecord entity, long rowId) {
        // Puts the row id returned by the insert onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiftRecord entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true with no check per entity, so the base class treats every LiftRecord as
        // updatable.
        return true;
    }

}
