/*
 * Maps LetterBox objects to rows of a SQLite table and back, through the hooks that greenDAO's
 * AbstractDao calls when it inserts, loads and updates. The Properties ordinals, the column order
 * in createTable, the bind indexes in bindValues and the cursor offsets in both readEntity methods
 * all follow one twelve-column sequence. Adding or moving a column means changing all four in
 * step. ID is the key column: bindValues leaves it unbound when it is null so SQLite assigns a
 * value, and updateKeyAfterInsert then copies the new row id back onto the entity.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LETTER_BOX" (greenDAO 2 style).
 */
public class LetterBoxDao extends AbstractDao<LetterBox, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable write as a literal;
     * they do not read this constant.
     */
    public static final String TABLENAME = "LETTER_BOX";

    /**
     * Column descriptors used to build queries. Each Property takes an ordinal, a Java type, a
     * field name, a primary-key flag and a column name, and its ordinal equals the cursor offset
     * that readEntity uses. For example, Status has ordinal 11 and is read at offset + 11.
     */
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
        public final static Property MachineNo = new Property(9, String.class, "machineNo", false, "MACHINE_NO");
        /**
         * Type and Status are declared as primitive int to match their NOT NULL INTEGER columns,
         * so they are bound and read without null checks.
         */
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
    }

    public LetterBoxDao(DaoConfig config) {
        super(config);
    }

    public LetterBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Runs CREATE TABLE. With ifNotExists true the statement gains IF NOT EXISTS, so calling it on
     * an existing table does nothing; with false, SQLiteDatabase.execSQL throws an SQLException.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on ID stops SQLite from reusing the ids of deleted rows. TYPE and STATUS
        // are NOT NULL, so an insert that left them without a value would fail; bindValues binds
        // both in every case.
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_BOX\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"RID\" TEXT," +
                "\"BID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"UNIT_NAME\" TEXT," +
                "\"BUILDING_NAME\" TEXT," +
                "\"ROOM_NAME\" TEXT," +
                "\"MACHINE_NO\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, dropping a table that does not exist throws; with true, the call does
     * nothing in that case.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_BOX\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LetterBox entity) {
        // Removes values bound for an earlier entity on a statement that may be reused. Without
        // it, a null field here would keep the previous row's value instead of going in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL into the INTEGER PRIMARY KEY and
        // SQLite picks the next row id.
        if (id != null) {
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
        String machineNo = entity.getMachineNo();
        if (machineNo != null) {
            stmt.bindString(10, machineNo);
        }
        // Bound at indexes 11 and 12, one higher than their Property ordinals 10 and 11, because
        // statement indexes start at 1 while ordinals start at 0.
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0. A NULL ID gives a
        // null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LetterBox readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset to offset + 11. The offset lets the same
        // code read an entity whose columns start partway through a wider row: with offset 3, NAME
        // is read from column 7. Text columns are checked with isNull so that SQL NULL becomes
        // Java null, while the last two columns are read with getInt directly, relying on their
        // NOT NULL constraint.
        return new LetterBox(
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
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11)
        );
    }

    @Override
    public void readEntity(Cursor cursor, LetterBox entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructor path. Every field is overwritten, so none of the entity's earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuilding_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoom_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMachineNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(LetterBox entity, long rowId) {
        // Receives the row id SQLite returned for the insert and stores it on the entity. For
        // example, an entity inserted with a null id and given rowId 42 now returns 42 from
        // getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LetterBox entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true with no check per entity, so the base class treats every LetterBox as
        // updatable.
        return true;
    }

}
