/*
 * Maps ParkLockRecord objects to rows of the PARK_LOCK_RECORD SQLite table for the greenDAO 2
 * AbstractDao base class. Static createTable and dropTable manage the schema. bindValues fills
 * insert and update statements, and readKey and the readEntity overloads rebuild keys and entities
 * from a cursor row. All of them share one column order, so Properties ordinal, DDL position, bind
 * index minus one and cursor offset must stay aligned. OPERATE_TIME is the one column that is
 * never NULL: it is always bound and always read without a null check.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PARK_LOCK_RECORD" (greenDAO 2 style).
 */
public class ParkLockRecordDao extends AbstractDao<ParkLockRecord, Long> {

    public static final String TABLENAME = "PARK_LOCK_RECORD";

    /**
     * Ordinals 0 to 7 match the DDL column order; OperateTime is typed as primitive long, unlike
     * the boxed or String types of the rest.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property OperateTime = new Property(1, long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Xid = new Property(2, String.class, "xid", false, "XID");
        public final static Property OperateType = new Property(3, String.class, "operateType", false, "OPERATE_TYPE");
        public final static Property ParkinglockId = new Property(4, String.class, "parkinglockId", false, "PARKINGLOCK_ID");
        public final static Property UnitId = new Property(5, String.class, "unitId", false, "UNIT_ID");
        public final static Property Flag = new Property(6, String.class, "flag", false, "FLAG");
        public final static Property PhoneNumber = new Property(7, String.class, "phoneNumber", false, "PHONE_NUMBER");
    }

    public ParkLockRecordDao(DaoConfig config) {
        super(config);
    }

    public ParkLockRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The ID column is generated when no value is bound; OPERATE_TIME is NOT NULL, which
        // matches the entity's primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"PARK_LOCK_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"OPERATE_TIME\" INTEGER NOT NULL," +
                "\"XID\" TEXT," +
                "\"OPERATE_TYPE\" TEXT," +
                "\"PARKINGLOCK_ID\" TEXT," +
                "\"UNIT_ID\" TEXT," +
                "\"FLAG\" TEXT," +
                "\"PHONE_NUMBER\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARK_LOCK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ParkLockRecord entity) {
        // Clearing first is needed because null fields are skipped; without it, a reused statement
        // would keep the previous entity's value at a skipped index instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because the primitive cannot be null; an unset time is written as
        // 0.
        stmt.bindLong(2, entity.getOperateTime());
        String xid = entity.getXid();
        if (xid != null) {
            stmt.bindString(3, xid);
        }
        String operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindString(4, operateType);
        }
        String parkinglockId = entity.getParkinglockId();
        if (parkinglockId != null) {
            stmt.bindString(5, parkinglockId);
        }
        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(6, unitId);
        }
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(8, phoneNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the ID at the entity's starting offset, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ParkLockRecord readEntity(Cursor cursor, int offset) {
        // The second argument has no isNull check because OPERATE_TIME is declared NOT NULL; every
        // other column maps NULL to a null field.
        return new ParkLockRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ParkLockRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same unchecked read as in the constructing overload, since the column cannot hold NULL.
        entity.setOperateTime(cursor.getLong(offset + 1));
        entity.setXid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperateType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParkinglockId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(ParkLockRecord entity, long rowId) {
        // Stores the SQLite rowid as the entity's id so later updates and deletes find the row;
        // for example, the third record inserted into an empty table gets id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ParkLockRecord entity) {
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
