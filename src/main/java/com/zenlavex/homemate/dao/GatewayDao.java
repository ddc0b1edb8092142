/*
 * Maps Gateway objects to and from rows of the "gateway" table through one shared instance,
 * building on the read and write helpers of AbstractBaseDao. Writes go through insertData, which
 * stamps the logged-in user name from UserCache before calling replaceData, and updGateway reuses
 * that same path. getContentValues and getSingleData are the two halves of the row mapping and
 * must name the same columns. The single-column readers look rows up by uid and return null, or -1
 * for the version, when the uid is empty. delGateway clears the gateway's saved preferences before
 * it deletes the row.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.sharedPreferences.GatewayPreferences;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class GatewayDao extends AbstractBaseDao<Gateway> {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static GatewayDao ourInstance = new GatewayDao();

    private GatewayDao() {
        // Names the table that the inherited helpers work on; every column name below belongs to
        // it.
        tableName = "gateway";
    }

    public static GatewayDao getInstance() {
        return ourInstance;
    }

    @Override
    public void insertData(Gateway gateway) {
        // Replaces whatever user name the caller set with the current user's, so each stored
        // gateway is tied to that account. The context used here is the inherited field, not a
        // parameter.
        gateway.setUserName(UserCache.getCurrentUserName(context));
        MyLogger.kLog().d(gateway);
        // updGateway also ends here, so this one call serves both new and changed gateways.
        super.replaceData(gateway);
    }

    /**
     * Shared lookup for a whole Gateway row, where the flag picks the column. For example, ("abc",
     * true) queries "uid= ? " with "abc" bound, and false queries "userName= ? " instead. An empty
     * or null key returns null without touching the database. Only the uid form is called in this
     * class.
     */
    private Gateway selGatewayBuUidOrUserName(String uidOrUserName, boolean uid) {
        if (StringUtil.isEmpty(uidOrUserName)) {
            return null;
        }
        String whereClause = String.format("%s= ? ", uid ? "uid" : "userName");
        String[] whereArgs = new String[]{uidOrUserName};
        return getData(whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(Gateway gateway) {
        // Starts from the base values shared by every table, then adds the gateway-specific
        // columns.
        ContentValues values = getBaseContentValues(gateway);
        values.put("gatewayId", gateway.getGatewayId());
        values.put("versionID", gateway.getVersionID());
        values.put("hardwareVersion", gateway.getHardwareVersion());
        values.put("softwareVersion", gateway.getSoftwareVersion());
        values.put("systemVersion", gateway.getSystemVersion());

        values.put("staticServerPort", gateway.getStaticServerPort());
        values.put("staticServerIP", gateway.getStaticServerIP());
        values.put("domainServerPort", gateway.getDomainServerPort());
        values.put("domainName", gateway.getDomainName());
        values.put("localStaticIP", gateway.getLocalStaticIP());
        values.put("localGateway", gateway.getLocalGateway());
        values.put("localNetMask", gateway.getLocalNetMask());
        values.put("dhcpMode", gateway.getDhcpMode());

        values.put("model", gateway.getModel());
        values.put("homeName", gateway.getHomeName());
        values.put("password", gateway.getPassword());
        values.put("timeZone", gateway.getTimeZone());
        values.put("dst", gateway.getDst());

        values.put("channel", gateway.getChannel());
        values.put("panID", gateway.getPanID());
        values.put("externalPanID", gateway.getExternalPanID());
        // The security key is written to the column named externalPasecurityKeyID. getSingleData
        // reads it back from the same name, so renaming it means changing both places.
        values.put("externalPasecurityKeyID", gateway.getSecurityKey());
        values.put("coordinatorVersion", gateway.getCoordinatorVersion());
        values.put("masterSlaveFlag", gateway.getMasterSlaveFlag());
        return values;
    }

    @Override
    public Gateway getSingleData(Cursor cursor) {
        Gateway gateway = new Gateway();
        // Fills the shared base fields from the same cursor row first; the gateway columns follow.
        setCommonEnd(cursor, gateway);
        gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId")));
        gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));
        gateway.setHardwareVersion(cursor.getString(cursor.getColumnIndex("hardwareVersion")));
        gateway.setSoftwareVersion(cursor.getString(cursor.getColumnIndex("softwareVersion")));
        gateway.setCoordinatorVersion(cursor.getString(cursor.getColumnIndex("coordinatorVersion")));
        gateway.setSystemVersion(cursor.getString(cursor.getColumnIndex("systemVersion")));

        gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort")));
        gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP")));
        gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort")));
        gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName")));
        gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP")));
        gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway")));
        gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask")));
        gateway.setDhcpMode(cursor.getInt(cursor.getColumnIndex("dhcpMode")));

        gateway.setModel(cursor.getString(cursor.getColumnIndex("model")));
        gateway.setHomeName(cursor.getString(cursor.getColumnIndex("homeName")));
        gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        gateway.setTimeZone(cursor.getString(cursor.getColumnIndex("timeZone")));
        gateway.setDst(cursor.getInt(cursor.getColumnIndex("dst")));

        gateway.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
        gateway.setPanID(cursor.getInt(cursor.getColumnIndex("panID")));
        gateway.setExternalPanID(cursor.getInt(cursor.getColumnIndex("externalPanID")));
        // Reads externalPasecurityKeyID to mirror what getContentValues writes.
        gateway.setSecurityKey(cursor.getString(cursor.getColumnIndex("externalPasecurityKeyID")));
        gateway.setMasterSlaveFlag(cursor.getInt(cursor.getColumnIndex("masterSlaveFlag")));
        return gateway;
    }

    /**
     * Returns the full gateway row for a uid, or null when the uid is empty.
     */
    public Gateway selGatewayByUid(String uid) {
        return selGatewayBuUidOrUserName(uid, true);
    }

    /**
     * Reads only the homeName column for that uid. When the uid is empty it logs an error and
     * returns null without querying.
     */
    public String selHubName(String uid) {
        String hubName = null;
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
        } else {
            String whereClause = String.format("%s= ? ", "uid");
            String[] whereArgs = new String[]{uid};
            hubName = getArraySingleData("homeName", whereClause, whereArgs);
        }
        return hubName;
    }

    /**
     * Same pattern as selHubName, but reads the model column.
     */
    public String selModel(String uid) {
        String model = null;
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
        } else {
            String whereClause = String.format("%s= ? ", "uid");
            String[] whereArgs = new String[]{uid};
            model = getArraySingleData("model", whereClause, whereArgs);
        }
        return model;
    }

    public String selSoftwareVersion(String uid) {
        String softwareVersion = null;
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
        } else {
            String whereClause = String.format("%s= ? ", "uid");
            String[] whereArgs = new String[]{uid};
            softwareVersion = getArraySingleData("softwareVersion", whereClause, whereArgs);
        }
        return softwareVersion;
    }

    /**
     * Same pattern as the string readers, but for the integer versionID column. An empty uid is
     * logged and gives -1 instead of a stored value.
     */
    public int selVersionId(String uid) {
        int versionId = -1;
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("selVersionId()-uid is null.");
        } else {
            String whereClause = String.format("%s= ? ", "uid");
            String[] whereArgs = new String[]{uid};
            versionId = getArraySingleIntData("versionID", whereClause, whereArgs);
        }
        return versionId;
    }

    /**
     * Changes only localStaticIP on the row with that uid and leaves every other column as stored.
     * If either argument is empty nothing happens, so this method cannot clear the IP.
     */
    public void updGatewayLocalIp(String uid, String localStaticIP) {
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(localStaticIP)) {
            return;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        ContentValues values = new ContentValues();
        values.put("localStaticIP", localStaticIP);
        updateColumn(values, whereClause, whereArgs);
    }

    public void delGateway(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            // Preferences for this uid are cleared before the row goes, and both steps are skipped
            // for an empty uid. This uses the Context passed in, not the inherited one.
            GatewayPreferences.clearGateway(context, uid);
            String where = String.format("%s = ? ", "uid");
            String[] whereArgs = new String[]{uid};
            // Deletes the row outright rather than setting a delete flag, unlike
            // GroupMemberDao.delGroupMembers.
            executeSql(getDeleteSql(where), whereArgs);
        }
    }

    public void updGateway(Gateway gateway) {
        // Alias for insertData, so an update also resets userName to the current user.
        insertData(gateway);
    }
}
