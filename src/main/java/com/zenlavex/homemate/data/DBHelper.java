/*
 * Opens the SDK's SQLite file through one helper created on first use, and builds its tables when
 * the file is first created. Callers get the instance from getInstance and the writable database
 * from getWriteDb, and close cursors with closeCursor. Every table but gateway ends with the
 * shared BASE suffix, so those rows carry the same uid, userName, delFlag and time columns.
 */
package com.zenlavex.homemate.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hub SDK's local database. DAOs synchronize on LOCK around every read and write.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final Object LOCK = new Object();
    private static final String DB_NAME = "homemate.db";
    /**
     * onCreate runs only when the file does not exist yet, and a higher version number leads to a
     * call to onUpgrade. Schema edits below reach existing installs only through that path.
     */
    private static final int DB_VERSION = 1;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance never sees a half-built
     * helper.
     */
    private static volatile DBHelper sInstance;

    private DBHelper(Context context) {
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // held for the life of the singleton.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static DBHelper getInstance(Context context) {
        // Only the first call's context is used, and once the helper exists, later calls ignore
        // the argument.
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static void closeCursor(Cursor cursor) {
        // Null cursors and cursors that are already closed are skipped, so this can run in a
        // finally block whatever happened before.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public SQLiteDatabase getWriteDb() {
        // The first call opens or creates the file, and it throws SQLiteException if the file
        // cannot be opened for writing.
        return getWritableDatabase();
    }

    /** The columns every hub table carries (BaseDao's common values). */
    private static final String BASE = ", uid TEXT, userName TEXT, delFlag INTEGER DEFAULT 0, updateTime INTEGER, createTime INTEGER)";

    /** The tables the DAOs read and write, with the columns their ContentValues, cursors and queries name. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement appends BASE, which starts with a comma and closes the list, so the
        // column list before it ends with neither. For example, userGatewayBind becomes (familyId
        // TEXT, uid TEXT, userName TEXT, delFlag INTEGER DEFAULT 0, updateTime INTEGER, createTime
        // INTEGER). SQLiteOpenHelper runs onCreate in one transaction, so a statement that fails
        // leaves no partial schema.
        db.execSQL("CREATE TABLE account (userId TEXT PRIMARY KEY, password TEXT, phone TEXT, email TEXT, familyId TEXT, userType INTEGER,"
                + " registerType INTEGER, idc INTEGER, country TEXT, state TEXT, city TEXT" + BASE);
        db.execSQL("CREATE TABLE family (familyId TEXT PRIMARY KEY, familyName TEXT, creator TEXT, email TEXT, isAdmin INTEGER,"
                + " nicknameInFamily TEXT, phone TEXT, pic TEXT, sequence INTEGER, showIndex INTEGER, userId TEXT, userType INTEGER" + BASE);
        db.execSQL("CREATE TABLE floor (floorId TEXT PRIMARY KEY, familyId TEXT, userId TEXT, floorName TEXT,"
                + " is_default_floor INTEGER, sequence INTEGER" + BASE);
        db.execSQL("CREATE TABLE room (roomId TEXT PRIMARY KEY, floorId TEXT, roomName TEXT, roomType INTEGER, sequence INTEGER,"
                + " imgUrl TEXT" + BASE);
        db.execSQL("CREATE TABLE device (deviceId TEXT PRIMARY KEY, appDeviceId INTEGER, company TEXT, deviceName TEXT,"
                + " deviceType INTEGER, endpoint INTEGER, extAddr TEXT, irDeviceId TEXT, model TEXT, profileID INTEGER, roomId TEXT,"
                + " sequence INTEGER, subDeviceType INTEGER, version TEXT, zoneId INTEGER" + BASE);
        db.execSQL("CREATE TABLE deviceStatus (deviceId TEXT PRIMARY KEY, statusId TEXT, value1 INTEGER, value2 INTEGER,"
                + " value3 INTEGER, value4 INTEGER, online INTEGER, alarmType INTEGER" + BASE);
        // gateway writes its own tail instead of BASE because uid is its primary key here.
        // Appending BASE would declare uid a second time, which SQLite rejects.
        db.execSQL("CREATE TABLE gateway (uid TEXT PRIMARY KEY, gatewayId TEXT, model TEXT, password TEXT, homeName TEXT,"
                + " softwareVersion TEXT, hardwareVersion TEXT, systemVersion TEXT, coordinatorVersion TEXT, versionID INTEGER,"
                + " staticServerPort INTEGER, staticServerIP TEXT, domainServerPort INTEGER, domainName TEXT, localStaticIP TEXT,"
                + " localGateway TEXT, localNetMask TEXT, dhcpMode INTEGER, timeZone TEXT, dst INTEGER, channel INTEGER,"
                + " panID INTEGER, externalPanID INTEGER, externalPasecurityKeyID TEXT, masterSlaveFlag INTEGER,"
                + " userName TEXT, delFlag INTEGER DEFAULT 0, updateTime INTEGER, createTime INTEGER)");
        // No primary key, so the schema allows duplicate rows, and UserGatewayBindDao's insert
        // selects on uid and familyId instead.
        db.execSQL("CREATE TABLE userGatewayBind (familyId TEXT" + BASE);
        db.execSQL("CREATE TABLE linkage (linkageId TEXT PRIMARY KEY, linkageName TEXT, userId TEXT, familyId TEXT,"
                + " isPause INTEGER, linkageSequence INTEGER" + BASE);
        db.execSQL("CREATE TABLE linkageCondition (linkageConditionId TEXT PRIMARY KEY, linkageId TEXT, deviceId TEXT,"
                + " linkageType INTEGER, statusType INTEGER, condition TEXT, value TEXT, keyNo INTEGER, keyAction INTEGER,"
                + " authorizedId TEXT" + BASE);
        db.execSQL("CREATE TABLE linkageOutput (linkageOutputId TEXT PRIMARY KEY, linkageId TEXT, deviceId TEXT, outputType INTEGER,"
                + " command TEXT, actionName TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, delayTime INTEGER,"
                + " freq INTEGER, pluseNum INTEGER, pluseData TEXT" + BASE);
        db.execSQL("CREATE TABLE scene (sceneNo TEXT PRIMARY KEY, sceneName TEXT, userId TEXT, familyId TEXT, roomId TEXT,"
                + " onOffFlag INTEGER, sceneId INTEGER, groupId INTEGER, pic INTEGER, sceneSequence INTEGER" + BASE);
        db.execSQL("CREATE TABLE sceneBind (sceneBindId TEXT PRIMARY KEY, sceneNo TEXT, deviceId TEXT, command TEXT,"
                + " actionName TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, delayTime INTEGER,"
                + " freq INTEGER, pluseNum INTEGER, pluseData TEXT" + BASE);
        db.execSQL("CREATE TABLE message (messageId TEXT PRIMARY KEY, userId TEXT, deviceId TEXT, deviceType INTEGER, text TEXT,"
                + " readType INTEGER, time INTEGER, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER" + BASE);
        // messagePush also declares no primary key, so pushId alone does not stop duplicate rows.
        db.execSQL("CREATE TABLE messagePush (pushId TEXT, userId TEXT, familyId TEXT, type INTEGER, taskId TEXT, isPush INTEGER,"
                + " startTime TEXT, endTime TEXT, week INTEGER, authorizedId INTEGER" + BASE);
        db.execSQL("CREATE TABLE kkIr (kkIrId TEXT PRIMARY KEY, rid INTEGER, fid INTEGER, freq INTEGER, fKey TEXT, fName TEXT,"
                + " format INTEGER, pluse TEXT, scode TEXT, dcode TEXT, keyType INTEGER, bindDeviceId TEXT, deviceId TEXT" + BASE);
        db.execSQL("CREATE TABLE frequentlyMode (frequentlyModeId TEXT PRIMARY KEY, modeId INTEGER, name TEXT, deviceId TEXT,"
                + " command TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER" + BASE);
        // TimingDao filters a hub's timers by the uid that BASE supplies, together with deviceId.
        db.execSQL("CREATE TABLE timing (timingId TEXT PRIMARY KEY, deviceId TEXT, command TEXT, name TEXT, hour INTEGER, minute INTEGER,"
                + " second INTEGER, week INTEGER, timingType INTEGER, isPause INTEGER, value1 INTEGER" + BASE);
        // Column names here must match RemoteBindDao's ContentValues keys and cursor reads one for
        // one, with the same spelling.
        db.execSQL("CREATE TABLE remoteBind (remoteBindId TEXT PRIMARY KEY, deviceId TEXT, itemId INTEGER, keyNo INTEGER,"
                + " keyAction INTEGER, bindedDeviceId TEXT, deviceType INTEGER, deviceIdType INTEGER, command TEXT, actionName TEXT,"
                + " value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, delayTime INTEGER, freq INTEGER, pluseNum INTEGER,"
                + " pluseData TEXT" + BASE);
    }

    /**
     * With this body, raising DB_VERSION changes no existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
