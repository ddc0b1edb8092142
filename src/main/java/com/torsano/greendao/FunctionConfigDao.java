/*
 * Maps FunctionConfig objects to and from the FUNCTION_CONFIG SQLite table for greenDAO's
 * AbstractDao, keyed by the String functionId rather than a numeric row id. createTable and
 * dropTable manage the schema, bindValues copies the thirteen fields into a prepared statement,
 * and readKey and both readEntity overloads copy them back out of a cursor. Every one of these
 * follows the same column order, FUNCTION_ID first and APP_MODULE last, matching the Properties
 * ordinals, so a column change has to be made in all of them at once. Because the key is text,
 * nothing here generates it: the entity must already carry it when inserted.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FUNCTION_CONFIG" (greenDAO 2 style).
 */
public class FunctionConfigDao extends AbstractDao<FunctionConfig, String> {

    public static final String TABLENAME = "FUNCTION_CONFIG";

    /**
     * Ordinal n is the column's 0-based cursor position and n + 1 its statement parameter; only
     * FunctionId has the primary-key flag set.
     */
    public static class Properties {
        public final static Property FunctionId = new Property(0, String.class, "functionId", true, "FUNCTION_ID");
        public final static Property FunctionName = new Property(1, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property NavigationId = new Property(2, String.class, "navigationId", false, "NAVIGATION_ID");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        public final static Property IsTertiary = new Property(4, Integer.class, "isTertiary", false, "IS_TERTIARY");
        public final static Property IsShow = new Property(5, Integer.class, "isShow", false, "IS_SHOW");
        public final static Property IsOpen = new Property(6, Integer.class, "isOpen", false, "IS_OPEN");
        public final static Property SortNum = new Property(7, Integer.class, "sortNum", false, "SORT_NUM");
        public final static Property Target = new Property(8, String.class, "target", false, "TARGET");
        public final static Property DefaultImg = new Property(9, String.class, "defaultImg", false, "DEFAULT_IMG");
        public final static Property IsFixation = new Property(10, Integer.class, "isFixation", false, "IS_FIXATION");
        public final static Property IsRecommend = new Property(11, Integer.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property AppModule = new Property(12, String.class, "appModule", false, "APP_MODULE");
    }

    public FunctionConfigDao(DaoConfig config) {
        super(config);
    }

    public FunctionConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "FUNCTION_CONFIG" (...),
        // which does nothing on an existing table, while false makes a second call fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FUNCTION_ID is TEXT PRIMARY KEY without AUTOINCREMENT, so SQLite keeps its own hidden
        // rowid beside it and the two values are unrelated.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION_CONFIG\" (" +
                "\"FUNCTION_ID\" TEXT PRIMARY KEY," +
                "\"FUNCTION_NAME\" TEXT," +
                "\"NAVIGATION_ID\" TEXT," +
                "\"LEVEL\" INTEGER," +
                "\"IS_TERTIARY\" INTEGER," +
                "\"IS_SHOW\" INTEGER," +
                "\"IS_OPEN\" INTEGER," +
                "\"SORT_NUM\" INTEGER," +
                "\"TARGET\" TEXT," +
                "\"DEFAULT_IMG\" TEXT," +
                "\"IS_FIXATION\" INTEGER," +
                "\"IS_RECOMMEND\" INTEGER," +
                "\"APP_MODULE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true turns a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FunctionConfig entity) {
        // Resetting every parameter to NULL first means a null field, which is simply skipped
        // below, is written as NULL rather than as whatever a reused statement last held.
        stmt.clearBindings();
        String functionId = entity.getFunctionId();
        if (functionId != null) {
            stmt.bindString(1, functionId);
        }
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(2, functionName);
        }
        String navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindString(3, navigationId);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            // Integer values are widened to long for bindLong; SQLite stores them in the INTEGER
            // column unchanged, and readEntity narrows them back with getInt.
            stmt.bindLong(4, level);
        }
        Integer isTertiary = entity.getIsTertiary();
        if (isTertiary != null) {
            stmt.bindLong(5, isTertiary);
        }
        Integer isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(6, isShow);
        }
        Integer isOpen = entity.getIsOpen();
        if (isOpen != null) {
            stmt.bindLong(7, isOpen);
        }
        Integer sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(8, sortNum);
        }
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(9, target);
        }
        String defaultImg = entity.getDefaultImg();
        if (defaultImg != null) {
            stmt.bindString(10, defaultImg);
        }
        Integer isFixation = entity.getIsFixation();
        if (isFixation != null) {
            stmt.bindLong(11, isFixation);
        }
        Integer isRecommend = entity.getIsRecommend();
        if (isRecommend != null) {
            stmt.bindLong(12, isRecommend);
        }
        String appModule = entity.getAppModule();
        if (appModule != null) {
            stmt.bindString(13, appModule);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice starting at offset, so a NULL FUNCTION_ID
        // reads back as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FunctionConfig readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 12, turning each NULL into a
        // null field; with offset 0 and a row whose LEVEL is NULL, level comes back null, not 0.
        return new FunctionConfig(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)
        );
    }

    @Override
    public void readEntity(Cursor cursor, FunctionConfig entity, int offset) {
        // Fills an existing object instead of creating one; every field is overwritten, null
        // included, so nothing from the object's earlier state survives.
        entity.setFunctionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFunctionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNavigationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsTertiary(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsShow(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsOpen(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSortNum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTarget(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDefaultImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsFixation(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsRecommend(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAppModule(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected String updateKeyAfterInsert(FunctionConfig entity, long rowId) {
        // SQLite's rowId is not this table's key, so it is ignored and the functionId the entity
        // already holds is returned as the key.
        return entity.getFunctionId();
    }

    @Override
    public String getKey(FunctionConfig entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getFunctionId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
