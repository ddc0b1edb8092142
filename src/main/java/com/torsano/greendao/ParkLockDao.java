/*
 * Maps ParkLock objects to rows of the PARK_LOCK SQLite table on top of the greenDAO 2 AbstractDao
 * base class. The static createTable and dropTable helpers issue the schema statements. bindValues
 * copies an entity's fields into an insert or update statement, and readKey and the two readEntity
 * overloads turn a cursor row back into a key or an entity. All of these share one column order:
 * Properties ordinal, CREATE TABLE position, bind index minus one and cursor offset. Adding or
 * reordering a column therefore means changing all four places together.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PARK_LOCK" (greenDAO 2 style).
 */
public class ParkLockDao extends AbstractDao<ParkLock, Long> {

    /**
     * The DDL strings below spell the quoted table name out again rather than building it from
     * this constant, so a rename must touch both.
     */
    public static final String TABLENAME = "PARK_LOCK";

    /**
     * Column metadata used to build queries; each ordinal equals the column's position in the
     * table, and only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Xid = new Property(1, String.class, "xid", false, "XID");
        public final static Property ParkinglockId = new Property(2, String.class, "parkinglockId", false, "PARKINGLOCK_ID");
        public final static Property DeviceNumber = new Property(3, String.class, "deviceNumber", false, "DEVICE_NUMBER");
        public final static Property MacCode = new Property(4, String.class, "macCode", false, "MAC_CODE");
        public final static Property RemarkName = new Property(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Flag = new Property(6, String.class, "flag", false, "FLAG");
        public final static Property BatteryPercent = new Property(7, Integer.class, "batteryPercent", false, "BATTERY_PERCENT");
    }

    public ParkLockDao(DaoConfig config) {
        super(config);
    }

    public ParkLockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement is a no-op on an existing table; with false, SQLite
     * rejects it and execSQL throws if PARK_LOCK is already there.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite choose the ID when none is bound, which is
        // how a null id becomes a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"PARK_LOCK\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"XID\" TEXT," +
                "\"PARKINGLOCK_ID\" TEXT," +
                "\"DEVICE_NUMBER\" TEXT," +
                "\"MAC_CODE\" TEXT," +
                "\"REMARK_NAME\" TEXT," +
                "\"FLAG\" TEXT," +
                "\"BATTERY_PERCENT\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARK_LOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ParkLock entity) {
        // The statement may be reused for several entities, and a null field skips its bind.
        // Clearing first makes every skipped index bind as NULL instead of keeping the previous
        // entity's value. A null id at index 1 therefore lets SQLite generate the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String xid = entity.getXid();
        if (xid != null) {
            stmt.bindString(2, xid);
        }
        String parkinglockId = entity.getParkinglockId();
        if (parkinglockId != null) {
            stmt.bindString(3, parkinglockId);
        }
        String deviceNumber = entity.getDeviceNumber();
        if (deviceNumber != null) {
            stmt.bindString(4, deviceNumber);
        }
        String macCode = entity.getMacCode();
        if (macCode != null) {
            stmt.bindString(5, macCode);
        }
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
        // The Integer is widened to long for bindLong; for example, 85 is stored as INTEGER 85,
        // and a null percent leaves the column NULL.
        Integer batteryPercent = entity.getBatteryPercent();
        if (batteryPercent != null) {
            stmt.bindLong(8, batteryPercent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; it is nonzero when the
        // row is part of a wider result, and offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ParkLock readEntity(Cursor cursor, int offset) {
        // Each isNull check turns a NULL column into a null field, so a missing BATTERY_PERCENT
        // comes back as null rather than as a number; arguments follow constructor order, which
        // matches column order.
        return new ParkLock(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ParkLock entity, int offset) {
        // Overwrites every column-backed field of an existing instance in place, using the same
        // offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParkinglockId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMacCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarkName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBatteryPercent(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(ParkLock entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity so it carries its key after
        // insert; for example, the first insert into an empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ParkLock entity) {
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
