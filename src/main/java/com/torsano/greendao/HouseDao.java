/*
 * Maps House objects to and from the HOUSE SQLite table for greenDAO's AbstractDao, keyed by a
 * Long id that SQLite assigns on insert. createTable and dropTable manage the schema, bindValues
 * writes the fourteen fields into a prepared statement, and readKey and both readEntity overloads
 * read them back from a cursor, all in the column order set by the Properties ordinals. TYPE and
 * STATUS are NOT NULL ints, bound and read without a null check, while every other column
 * round-trips NULL as null. IS_CHECKED is stored as the integer 1 or 0.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOUSE" (greenDAO 2 style).
 */
public class HouseDao extends AbstractDao<House, Long> {

    public static final String TABLENAME = "HOUSE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Rid = new Property(2, String.class, "rid", false, "RID");
        public final static Property Bid = new Property(3, String.class, "bid", false, "BID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Unit_name = new Property(6, String.class, "unit_name", false, "UNIT_NAME");
        public final static Property Building_name = new Property(7, String.class, "building_name", false, "BUILDING_NAME");
        public final static Property Room_name = new Property(8, String.class, "room_name", false, "ROOM_NAME");
        /**
         * Declared as int.class, unlike the boxed properties, matching the primitive House fields
         * and the NOT NULL columns.
         */
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property HousCertificationNum = new Property(11, Integer.class, "housCertificationNum", false, "HOUS_CERTIFICATION_NUM");
        public final static Property DoorCodeStr = new Property(12, String.class, "doorCodeStr", false, "DOOR_CODE_STR");
        public final static Property IsChecked = new Property(13, Boolean.class, "isChecked", false, "IS_CHECKED");
    }

    public HouseDao(DaoConfig config) {
        super(config);
    }

    public HouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with ID unbound gets a new key
        // that SQLite does not reuse after deletions; IS_CHECKED is a plain INTEGER holding the
        // Boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"RID\" TEXT," +
                "\"BID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"UNIT_NAME\" TEXT," +
                "\"BUILDING_NAME\" TEXT," +
                "\"ROOM_NAME\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"HOUS_CERTIFICATION_NUM\" INTEGER," +
                "\"DOOR_CODE_STR\" TEXT," +
                "\"IS_CHECKED\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, House entity) {
        // Clearing all bindings makes every skipped null field write NULL instead of a value left
        // from the previous entity on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so the field with ordinal n binds at n + 1; a null id leaves
            // ID NULL so SQLite picks the next key.
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(3, rid);
        }
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            stmt.bindString(7, unit_name);
        }
        String building_name = entity.getBuilding_name();
        if (building_name != null) {
            stmt.bindString(8, building_name);
        }
        String room_name = entity.getRoom_name();
        if (room_name != null) {
            stmt.bindString(9, room_name);
        }
        // No null check: both fields are primitives, so an unset one is written as 0, which also
        // satisfies the NOT NULL constraint.
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStatus());
        Integer housCertificationNum = entity.getHousCertificationNum();
        if (housCertificationNum != null) {
            stmt.bindLong(12, housCertificationNum);
        }
        String doorCodeStr = entity.getDoorCodeStr();
        if (doorCodeStr != null) {
            stmt.bindString(13, doorCodeStr);
        }
        Boolean isChecked = entity.getIsChecked();
        if (isChecked != null) {
            // Example: true binds 1, false binds 0, and null is skipped, leaving NULL.
            stmt.bindLong(14, isChecked ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds ID, so the key can be read without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public House readEntity(Cursor cursor, int offset) {
        // Columns 9 and 10 are read directly because NOT NULL guarantees a value; column 13
        // becomes true for any nonzero value, so a stored 1 gives true, 0 gives false and NULL
        // gives null.
        return new House(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0
        );
    }

    @Override
    public void readEntity(Cursor cursor, House entity, int offset) {
        // Refreshes an existing object in place using the same column order as the constructor
        // call above; every field is overwritten, so a NULL IS_CHECKED replaces the false default
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuilding_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoom_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setHousCertificationNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDoorCodeStr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsChecked(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(House entity, long rowId) {
        // Copies SQLite's new row id into the entity, so after an insert getId() holds the key;
        // with INTEGER PRIMARY KEY the row id and ID are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(House entity) {
        // A null entity yields a null key instead of throwing.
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
