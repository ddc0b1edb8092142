/*
 * Maps PushRecord objects to the three-column PUSH_RECORD SQLite table for the greenDAO 2
 * AbstractDao base class. createTable and dropTable manage the schema, bindValues fills insert and
 * update statements, and readKey and the readEntity overloads read a cursor row back. All of them
 * use the order ID, MSG_ID, TIME. TIME is NOT NULL, so it is always bound and always read without
 * a null check. The generated ID is written back into the entity after insert.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUSH_RECORD" (greenDAO 2 style).
 */
public class PushRecordDao extends AbstractDao<PushRecord, Long> {

    public static final String TABLENAME = "PUSH_RECORD";

    /**
     * Ordinals 0 to 2 follow the column order; Time is the primitive long column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public PushRecordDao(DaoConfig config) {
        super(config);
    }

    public PushRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The ID is generated when none is bound, and TIME must hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"MSG_ID\" TEXT," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushRecord entity) {
        // Clears stale values so a null id or msgId binds as NULL on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
        // Always bound because the field is primitive; an unset time goes in as 0.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushRecord readEntity(Cursor cursor, int offset) {
        // TIME is read without an isNull check because the column is NOT NULL; ID and MSG_ID map
        // NULL to null.
        return new PushRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, PushRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(PushRecord entity, long rowId) {
        // Writes the generated rowid back into the entity; for example, an insert that SQLite
        // gives rowid 12 leaves the entity with id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushRecord entity) {
        // Returns null for a null entity rather than throwing.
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
