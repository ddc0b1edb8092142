/*
 * Reads and writes family-to-hub binds in userGatewayBind through one shared instance. The table
 * has no primary key, so insertData identifies a row by its uid and familyId pair.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.UserGatewayBind;

/** The hubs bound to each family ("userGatewayBind"); the device lists of a family join it on uid. */
public class UserGatewayBindDao extends AbstractBaseDao<UserGatewayBind> {
    private static UserGatewayBindDao sInstance;

    /**
     * Private, so the synchronized getInstance is the only way to obtain an instance.
     */
    private UserGatewayBindDao() {
        tableName = "userGatewayBind";
    }

    public static synchronized UserGatewayBindDao getInstance() {
        if (sInstance == null) {
            sInstance = new UserGatewayBindDao();
        }
        return sInstance;
    }

    @Override
    public ContentValues getContentValues(UserGatewayBind bind) {
        // Only familyId is added here, since uid is one of the common columns that DBHelper's BASE
        // suffix defines.
        ContentValues values = getBaseContentValues(bind);
        values.put("familyId", bind.getFamilyId());
        return values;
    }

    @Override
    public UserGatewayBind getSingleData(Cursor cursor) {
        UserGatewayBind bind = new UserGatewayBind();
        setCommonEnd(cursor, bind);
        bind.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        return bind;
    }

    @Override
    public void insertData(UserGatewayBind bind) {
        super.insertData(bind, "uid=? and familyId=?", new String[]{bind.getUid(), bind.getFamilyId()});
    }
}
