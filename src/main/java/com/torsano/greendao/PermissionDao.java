/*
 * Maps Permission objects to the PERMISSION SQLite table for the greenDAO 2 AbstractDao base
 * class. Its key is the caller-supplied UID string rather than a generated number. createTable and
 * dropTable manage the schema, bindValues fills statements, and readKey and the readEntity
 * overloads read cursor rows. Property ordinals, DDL positions, bind indices minus one and cursor
 * offsets follow one shared order. Unlike the other DAOs here, it keeps its own reference to the
 * session and gives it to every entity it attaches. That session is what lets
 * Permission.getDoorValid load related DoorValid rows.
 */
package com.torsano.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION" (greenDAO 2 style).
 */
public class PermissionDao extends AbstractDao<Permission, String> {

    public static final String TABLENAME = "PERMISSION";

    /**
     * Eleven String columns with ordinals 0 to 10; Uid is the only key, and the DoorValid list and
     * dcPower have no Property.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property ShowName = new Property(1, String.class, "showName", false, "SHOW_NAME");
        public final static Property ShowTelephone = new Property(2, String.class, "showTelephone", false, "SHOW_TELEPHONE");
        public final static Property Hwver = new Property(3, String.class, "hwver", false, "HWVER");
        public final static Property BluetoothPower = new Property(4, String.class, "bluetoothPower", false, "BLUETOOTH_POWER");
        public final static Property WifiPower = new Property(5, String.class, "wifiPower", false, "WIFI_POWER");
        public final static Property Right = new Property(6, String.class, "right", false, "RIGHT");
        public final static Property Bname = new Property(7, String.class, "bname", false, "BNAME");
        public final static Property Wssid = new Property(8, String.class, "wssid", false, "WSSID");
        public final static Property Wpassword = new Property(9, String.class, "wpassword", false, "WPASSWORD");
        public final static Property Wport = new Property(10, String.class, "wport", false, "WPORT");
    }

    /**
     * This constructor leaves the daoSession field null. Entities attached by such a DAO therefore
     * get a null session, and their getDoorValid throws unless a list was set beforehand.
     */
    public PermissionDao(DaoConfig config) {
        super(config);
    }

    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in this class's own field because attachEntity needs it to hand to each entity.
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID has no AUTOINCREMENT, so the key comes from the entity, and a second insert with the
        // same UID breaks the primary key constraint. Every name is double-quoted, which keeps a
        // word such as RIGHT an identifier instead of SQL syntax.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION\" (" +
                "\"UID\" TEXT PRIMARY KEY," +
                "\"SHOW_NAME\" TEXT," +
                "\"SHOW_TELEPHONE\" TEXT," +
                "\"HWVER\" TEXT," +
                "\"BLUETOOTH_POWER\" TEXT," +
                "\"WIFI_POWER\" TEXT," +
                "\"RIGHT\" TEXT," +
                "\"BNAME\" TEXT," +
                "\"WSSID\" TEXT," +
                "\"WPASSWORD\" TEXT," +
                "\"WPORT\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Permission entity) {
        // Clearing first makes every skipped null field bind as NULL rather than a value left from
        // the previous entity on a reused statement.
        stmt.clearBindings();
        // The key is a String, so it is bound with bindString at index 1 like every other column
        // here.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(2, showName);
        }
        String showTelephone = entity.getShowTelephone();
        if (showTelephone != null) {
            stmt.bindString(3, showTelephone);
        }
        String hwver = entity.getHwver();
        if (hwver != null) {
            stmt.bindString(4, hwver);
        }
        String bluetoothPower = entity.getBluetoothPower();
        if (bluetoothPower != null) {
            stmt.bindString(5, bluetoothPower);
        }
        String wifiPower = entity.getWifiPower();
        if (wifiPower != null) {
            stmt.bindString(6, wifiPower);
        }
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(7, right);
        }
        String bname = entity.getBname();
        if (bname != null) {
            stmt.bindString(8, bname);
        }
        String wssid = entity.getWssid();
        if (wssid != null) {
            stmt.bindString(9, wssid);
        }
        String wpassword = entity.getWpassword();
        if (wpassword != null) {
            stmt.bindString(10, wpassword);
        }
        String wport = entity.getWport();
        if (wport != null) {
            stmt.bindString(11, wport);
        }
    }

    /**
     * The key is text, so it is read with getString; a NULL UID gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Permission readEntity(Cursor cursor, int offset) {
        // Reads eleven columns at offsets 0 to 10; doorValid stays null, so the first getDoorValid
        // call on the new entity runs its query.
        return new Permission(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Permission entity, int offset) {
        // Only column fields are overwritten, so a DoorValid list already loaded on this instance
        // stays cached even if UID changes.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShowName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowTelephone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHwver(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBluetoothPower(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWifiPower(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWssid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWpassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWport(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected String updateKeyAfterInsert(Permission entity, long rowId) {
        // The rowid is ignored because the key is the UID the entity already holds, and the entity
        // is not modified.
        return entity.getUid();
    }

    @Override
    public String getKey(Permission entity) {
        // Returns the UID, or null when the entity itself is null.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that instances of this entity may be modified and written back.
        return true;
    }

    @Override
    protected void attachEntity(Permission entity) {
        // The base class runs its own attach step first, then the session is handed over. Each
        // entity this DAO attaches can then load its DoorValid list.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Set only by the two-argument constructor; it is the session that attachEntity passes to
     * entities.
     */
    private DaoSession daoSession;

}
