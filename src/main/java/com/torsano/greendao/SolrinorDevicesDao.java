/*
 * Maps SolrinorDevices to and from SQLite for greenDAO's AbstractDao, keyed by the text uid.
 * createTable and dropTable manage the table, and bindValues writes an entity into a prepared
 * statement. The readEntity variants and readKey rebuild an entity from a cursor row. All of them
 * rely on one column order, uid through JSONRecord at positions 0 to 5, which Properties also
 * records, so changing a column means changing every one of these methods together.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SOLRINOR_DEVICES" (greenDAO 2 style).
 */
public class SolrinorDevicesDao extends AbstractDao<SolrinorDevices, String> {

    public static final String TABLENAME = "SOLRINOR_DEVICES";

    public static class Properties {
        /**
         * Each ordinal is the column's position in a cursor row relative to offset, and one less
         * than its bind index. For example, ModifyTime has ordinal 3, is read at offset + 3 and is
         * bound at index 4.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ModifyTime = new Property(3, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property DefaultGatewayId = new Property(4, String.class, "defaultGatewayId", false, "DEFAULT_GATEWAY_ID");
        public final static Property JSONRecord = new Property(5, String.class, "JSONRecord", false, "JSONRECORD");
    }

    public SolrinorDevicesDao(DaoConfig config) {
        super(config);
    }

    public SolrinorDevicesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so this call does not change
        // the schema of a table that is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOLRINOR_DEVICES\" (" +
                "\"UID\" TEXT PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"MODIFY_TIME\" INTEGER NOT NULL," +
                "\"DEFAULT_GATEWAY_ID\" TEXT," +
                "\"JSONRECORD\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOLRINOR_DEVICES\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SolrinorDevices entity) {
        // The statement is reused, so old values are cleared first. A null field is then simply
        // not bound and goes in as SQL NULL instead of the previous row's value.
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        // Bound without a null check because the field is a primitive long and the column is NOT
        // NULL.
        stmt.bindLong(4, entity.getModifyTime());
        String defaultGatewayId = entity.getDefaultGatewayId();
        if (defaultGatewayId != null) {
            stmt.bindString(5, defaultGatewayId);
        }
        String JSONRecord = entity.getJSONRecord();
        if (JSONRecord != null) {
            stmt.bindString(6, JSONRecord);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SolrinorDevices readEntity(Cursor cursor, int offset) {
        return new SolrinorDevices(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SolrinorDevices entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check here, since the column is declared NOT NULL.
        entity.setModifyTime(cursor.getLong(offset + 3));
        entity.setDefaultGatewayId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJSONRecord(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(SolrinorDevices entity, long rowId) {
        // The rowId that SQLite returns is ignored; the key stays the uid set on the entity before
        // the insert.
        return entity.getUid();
    }

    @Override
    public String getKey(SolrinorDevices entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
