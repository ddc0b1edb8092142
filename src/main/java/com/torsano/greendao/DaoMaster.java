/*
 * Owns the schema. createAllTables and dropAllTables call each entity DAO's static table method;
 * the constructor registers the same DAO classes so the base class builds their configs; and
 * newSession hands those configs to a DaoSession. OpenHelper creates all tables when the database
 * file is new, and DevOpenHelper handles a version change by dropping and recreating them. A new
 * entity has to be added to all three lists.
 */
package com.torsano.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the "community" schema (greenDAO 2 style).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes an existing database go through onUpgrade the
     * next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, a table that already exists makes execSQL throw.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        HouseDao.createTable(db, ifNotExists);
        FunctionConfigDao.createTable(db, ifNotExists);
        LetterBoxDao.createTable(db, ifNotExists);
        LetterBoxRecordDao.createTable(db, ifNotExists);
        AcRecordDao.createTable(db, ifNotExists);
        LiftRecordDao.createTable(db, ifNotExists);
        ParkLockDao.createTable(db, ifNotExists);
        ParkLockRecordDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        DoorValidDao.createTable(db, ifNotExists);
        PushRecordDao.createTable(db, ifNotExists);
        RssiLimitDao.createTable(db, ifNotExists);
        SolrinorDevicesDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        HouseDao.dropTable(db, ifExists);
        FunctionConfigDao.dropTable(db, ifExists);
        LetterBoxDao.dropTable(db, ifExists);
        LetterBoxRecordDao.dropTable(db, ifExists);
        AcRecordDao.dropTable(db, ifExists);
        LiftRecordDao.dropTable(db, ifExists);
        ParkLockDao.dropTable(db, ifExists);
        ParkLockRecordDao.dropTable(db, ifExists);
        PermissionDao.dropTable(db, ifExists);
        DoorValidDao.dropTable(db, ifExists);
        PushRecordDao.dropTable(db, ifExists);
        RssiLimitDao.dropTable(db, ifExists);
        SolrinorDevicesDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The version is fixed to SCHEMA_VERSION, so callers choose only the file name and the
            // cursor factory.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a new database, so plain CREATE TABLE statements are enough
            // here.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row in all thirteen tables is lost. IF EXISTS keeps the drop from
            // failing on a table the older schema did not have.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HouseDao.class);
        registerDaoClass(FunctionConfigDao.class);
        registerDaoClass(LetterBoxDao.class);
        registerDaoClass(LetterBoxRecordDao.class);
        registerDaoClass(AcRecordDao.class);
        registerDaoClass(LiftRecordDao.class);
        registerDaoClass(ParkLockDao.class);
        registerDaoClass(ParkLockRecordDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(DoorValidDao.class);
        registerDaoClass(PushRecordDao.class);
        registerDaoClass(RssiLimitDao.class);
        registerDaoClass(SolrinorDevicesDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a session identity scope, so within one session, loading the same key
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
