/*
 * Keeps permission records in the "authority" table through one shared instance. Inserts are keyed
 * on authorityId, and deletes match on uid plus authorityId. Rows map to Authority objects: the
 * common columns come from the base class, and the authority-specific columns are added on top.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Authority;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class AuthorityDao extends AbstractBaseDao<Authority> {


    /**
     * Eager singleton; the private constructor only sets the table name.
     */
    private static AuthorityDao ourInstance = new AuthorityDao();

    public static AuthorityDao getInstance() {
        return ourInstance;
    }

    private AuthorityDao() {
        tableName = "authority";
    }

    /**
     * 根据uid和authorityId删除权限
     *
     * @param uid
     * @param authorityId
     */
    public void delAuthority(String uid, String authorityId) {
        // An empty uid skips the delete entirely. authorityId is not checked, so a null one is
        // passed straight into the selection arguments.
        if (!StringUtil.isEmpty(uid)) {
            String select = String.format("%s=? and %s=?", "uid", "authorityId");
            String[] selectArg = new String[]{uid, authorityId};
            this.deleteData(select, selectArg);
        }
    }

    @Override
    public void insertData(Authority authority) {
        // A null authority is logged and dropped instead of reaching the base insert.
        if (authority == null) {
            MyLogger.llog().e("AuthorityDao authority is null ~");
        } else {
            // authorityId alone is the selection the base insertData uses to find an existing row
            // for this record.
            String select = String.format("%s=? ", "authorityId");
            String[] selectArg = new String[]{authority.getAuthorityId()};
            super.insertData(authority, select, selectArg);
        }
    }

    @Override
    public ContentValues getContentValues(Authority authority) {
        ContentValues values = getBaseContentValues(authority);
        values.put("authorityId", authority.getAuthorityId());
        values.put("userId", authority.getUserId());
        values.put("authorityLever", authority.getAuthorityLever());
        values.put("authorityType", authority.getAuthorityType());
        values.put("roomNo", authority.getRoomNo());
        return values;
    }

    @Override
    public Authority getSingleData(Cursor cursor) {
        Authority authority = new Authority();
        //设置基础
        setCommonEnd(cursor, authority);
        // Common fields such as uid and timestamps were already filled by setCommonEnd just above;
        // only the table's own columns remain.
        authority.setAuthorityId(cursor.getString(cursor.getColumnIndex("authorityId")));
        authority.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        authority.setAuthorityLever(cursor.getInt(cursor.getColumnIndex("authorityLever")));
        authority.setAuthorityType(cursor.getInt(cursor.getColumnIndex("authorityType")));
        authority.setRoomNo(cursor.getString(cursor.getColumnIndex("roomNo")));
        return authority;
    }


}
