/*
 * Maps LetterBoxRecord objects to rows of a fourteen-column SQLite table and back, through the
 * hooks that greenDAO's AbstractDao drives. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the offsets in both readEntity methods follow
 * one sequence and must change together. Apart from the autoincrement ID key, every column is
 * nullable text, so each value round-trips as a String or null. After an insert,
 * updateKeyAfterInsert puts SQLite's row id onto the entity, and that id is what getKey then
 * returns.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LETTER_BOX_RECORD" (greenDAO 2 style).
 */
public class LetterBoxRecordDao extends AbstractDao<LetterBoxRecord, Long> {

    /**
     * Must match the quoted literal in createTable and dropTable; those methods do not read this
     * constant.
     */
    public static final String TABLENAME = "LETTER_BOX_RECORD";

    /**
     * Query descriptors whose ordinal equals the cursor offset in readEntity and is one less than
     * the statement index in bindValues. For example, UitName has ordinal 5, is read at offset + 5
     * and is bound at index 6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Xid = new Property(1, String.class, "xid", false, "XID");
        public final static Property UnitId = new Property(2, String.class, "unitId", false, "UNIT_ID");
        public final static Property OpenType = new Property(3, String.class, "openType", false, "OPEN_TYPE");
        public final static Property OpenTimeBegin = new Property(4, String.class, "openTimeBegin", false, "OPEN_TIME_BEGIN");
        public final static Property UitName = new Property(5, String.class, "uitName", false, "UIT_NAME");
        public final static Property Building = new Property(6, String.class, "building", false, "BUILDING");
        public final static Property BuildingName = new Property(7, String.class, "buildingName", false, "BUILDING_NAME");
        public final static Property Room = new Property(8, String.class, "room", false, "ROOM");
        public final static Property RoomCode = new Property(9, String.class, "roomCode", false, "ROOM_CODE");
        public final static Property RoomName = new Property(10, String.class, "roomName", false, "ROOM_NAME");
        public final static Property Telephone = new Property(11, String.class, "telephone", false, "TELEPHONE");
        public final static Property UserType = new Property(12, String.class, "userType", false, "USER_TYPE");
        public final static Property UserName = new Property(13, String.class, "userName", false, "USER_NAME");
    }

    public LetterBoxRecordDao(DaoConfig config) {
        super(config);
    }

    public LetterBoxRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column except ID is nullable TEXT and none is NOT NULL, so even an entity whose fields
     * are all null can be inserted. With ifNotExists true, the call does nothing if the table
     * already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_BOX_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"XID\" TEXT," +
                "\"UNIT_ID\" TEXT," +
                "\"OPEN_TYPE\" TEXT," +
                "\"OPEN_TIME_BEGIN\" TEXT," +
                "\"UIT_NAME\" TEXT," +
                "\"BUILDING\" TEXT," +
                "\"BUILDING_NAME\" TEXT," +
                "\"ROOM\" TEXT," +
                "\"ROOM_CODE\" TEXT," +
                "\"ROOM_NAME\" TEXT," +
                "\"TELEPHONE\" TEXT," +
                "\"USER_TYPE\" TEXT," +
                "\"USER_NAME\" TEXT);");
    }

    /**
     * With ifExists false, execSQL throws when the table is absent; with true, nothing happens in
     * that case.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_BOX_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LetterBoxRecord entity) {
        // Removes values bound for an earlier entity, so that each field skipped below goes in as
        // NULL and does not inherit a stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next row id to the INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each of the thirteen strings is bound at its ordinal plus one: xid (ordinal 1) at index
        // 2, through userName (ordinal 13) at index 14. A null string is skipped and stored as
        // NULL.
        String xid = entity.getXid();
        if (xid != null) {
            stmt.bindString(2, xid);
        }
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(3, unitId);
        }
        String openType = entity.getOpenType();
        if (openType != null) {
            stmt.bindString(4, openType);
        }
        String openTimeBegin = entity.getOpenTimeBegin();
        if (openTimeBegin != null) {
            stmt.bindString(5, openTimeBegin);
        }
        String uitName = entity.getUitName();
        if (uitName != null) {
            stmt.bindString(6, uitName);
        }
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(7, building);
        }
        String buildingName = entity.getBuildingName();
        if (buildingName != null) {
            stmt.bindString(8, buildingName);
        }
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(9, room);
        }
        String roomCode = entity.getRoomCode();
        if (roomCode != null) {
            stmt.bindString(10, roomCode);
        }
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(11, roomName);
        }
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(12, telephone);
        }
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(13, userType);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block; a NULL ID yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LetterBoxRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset + 13, mapping SQL NULL to Java null
        // for every column. The offset lets this read an entity whose columns start partway
        // through a wider row: with offset 2, ROOM_NAME comes from column 12.
        return new LetterBoxRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
    }

    @Override
    public void readEntity(Cursor cursor, LetterBoxRecord entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, in the same column order
        // and with the same null handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenTimeBegin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUitName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuilding(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuildingName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoom(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoomCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRoomName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTelephone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(LetterBoxRecord entity, long rowId) {
        // Stores the row id SQLite returned onto the entity and returns it as the key. For
        // example, rowId 7 makes getId return 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LetterBoxRecord entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true with no check per entity, so the base class treats every LetterBoxRecord as
        // updatable.
        return true;
    }

}
