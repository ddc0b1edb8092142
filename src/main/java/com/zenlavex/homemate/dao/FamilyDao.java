/*
 * Maps Family objects to and from rows of the "family" table and runs the lookups, deletes and
 * single-column updates the app needs on it. Each method builds a selection with ? placeholders
 * plus a matching argument array and hands both to AbstractBaseDao helpers, while getContentValues
 * and getSingleData define the column mapping in both directions. One eager instance is reached
 * through getInstance. delFamilyAllData is the only method that reaches other tables, clearing
 * family-scoped rows from five of them inside one transaction under DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FamilyDao extends AbstractBaseDao<Family> {

    /**
     * Created when the class loads, so every caller of getInstance shares this object and its
     * table name.
     */
    private static FamilyDao ourInstance = new FamilyDao();

    public static FamilyDao getInstance() {
        return ourInstance;
    }

    /**
     * Writes the shared base columns first and then the family columns; the keys here must match
     * the names read back in getSingleData or a round trip loses the field.
     */
    @Override
    public ContentValues getContentValues(Family family) {
        ContentValues contentValues = getBaseContentValues(family);
        contentValues.put("familyId", family.getFamilyId());
        contentValues.put("pic", family.getPic());
        contentValues.put("creator", family.getCreator());
        contentValues.put("showIndex", family.getShowIndex());
        contentValues.put("familyName", family.getFamilyName());
        contentValues.put("email", family.getEmail());
        contentValues.put("phone", family.getPhone());
        contentValues.put("userId", family.getUserid());
        contentValues.put("sequence", family.getSequence());
        contentValues.put("isAdmin", family.getIsAdmin());
        contentValues.put("nicknameInFamily", family.getNickname_in_family());
        contentValues.put("userType", family.getUserType());
        return contentValues;
    }


    /**
     * Fills the base fields through setCommonEnd, then reads each family column by name, so column
     * order in the query does not matter.
     */
    @Override
    public Family getSingleData(Cursor cursor) {
        Family family = new Family();
        setCommonEnd(cursor, family);
        family.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
        family.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        family.setFamilyName(cursor.getString(cursor.getColumnIndex("familyName")));
        family.setPic(cursor.getString(cursor.getColumnIndex("pic")));
        family.setShowIndex(cursor.getInt(cursor.getColumnIndex("showIndex")));
        family.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
        family.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        family.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        family.setUserid(cursor.getString(cursor.getColumnIndex("userId")));
        family.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        family.setNickname_in_family(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
        family.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        return family;
    }

    /**
     * Passes familyId as the key that the base insertData matches on, so a second insert of the
     * same familyId is handled against the existing row.
     */
    @Override
    public void insertData(Family family) {
        String whereClause = String.format("%s=?", "familyId");
        String[] whereArgs = new String[]{family.getFamilyId()};
        super.insertData(family, whereClause, whereArgs);
    }

    /**
     * An empty or null userId returns a fresh empty list without querying; otherwise the ascending
     * "sequence" ordering is appended to the selection text itself, after the userId condition.
     */
    public List<Family> getFamilies(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        final String selection = String.format(
                "%s=? order by %s asc"
                , "userId", "sequence");
        String[] selectionArgs = new String[]{userId};
        return super.getListData(selection, selectionArgs);
    }

    /** Every family stored, in ascending sequence order. */
    public List<Family> getAllFamilies() {
        // "1=1" is an always-true condition, so the selection can carry only the ordering clause
        // and an empty argument array.
        final String selection = String.format("1=1 order by %s asc", "sequence");
        return super.getListData(selection, new String[]{});
    }

    /**
     * Returns every row with this familyId, with no delFlag filter; an empty id yields an empty
     * list instead of a query.
     */
    public List<Family> getFamiliesByFamilyId(String familyId) {

        List<Family> families = new ArrayList<>();
        if (!TextUtils.isEmpty(familyId)) {
            final String selection = String.format(
                    "%s=?", "familyId");
            String[] selectionArgs = new String[]{familyId};
            return super.getListData(selection, selectionArgs);
        }
        return families;
    }

    /**
     * Returns null both for an empty id and when the base getData finds no row, so callers must
     * check for null.
     */
    public Family getFamily(String familyId) {
        Family family = null;
        if (!TextUtils.isEmpty(familyId)) {
            final String selection = String.format("%s=?", "familyId");
            String[] selectionArgs = new String[]{familyId};
            family = super.getData(selection, selectionArgs);
        }
        return family;
    }

    /**
     * Deletes only rows whose delFlag is 0 for this user and family; if either id is empty it logs
     * both values and deletes nothing.
     */
    public void deleteFamily(String userId, String userFamilyId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userFamilyId)) {
            MyLogger.kLog().e("userId:" + userId + ",userFamilyId:" + userFamilyId);
        } else {
            final String selection = String.format(
                    "%s=? and %s=? and %s=?"
                    , "userId", "familyId", "delFlag");
            String[] selectionArgs = new String[]{userId, userFamilyId, String.valueOf(0)};
            super.deleteData(selection, selectionArgs);
        }
    }

    /**
     * Removes every family row for the user regardless of delFlag; there is no empty-id check
     * here.
     */
    public void deleteAllFamily(String userId) {
        final String selection = String.format("%s=?", "userId");
        String[] selectionArgs = new String[]{userId};
        super.deleteData(selection,selectionArgs);
    }

    public void deleteFamily(String familyId) {
        final String selection = String.format(
                "%s=?"
                , "familyId");
        String[] selectionArgs = new String[]{familyId};
        super.deleteData(selection,selectionArgs);
    }

    /**
     * Clears the user's rows before writing the list, so a family absent from the new list is gone
     * afterwards; the return value is whatever the base updateListData reports.
     */
    public long updateListData(String userId, List<Family> list) {
        deleteAllFamily(userId);
        return super.updateListData(list);
    }

    /**
     * Inserts only when getFamily finds no row with this familyId, leaving an existing row
     * untouched.
     */
    public void insFamilyIfNoExist(Family family) {
        Family f = getFamily(family.getFamilyId());
        if (null == f) {
            insertData(family);
        }
    }

    public void updateFamilyName(String familyName, String familyId) {
        String whereClause = String.format("%s= ?", "familyId");
        String[] whereArgs = new String[]{familyId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("familyName", familyName);
        super.updateColumn(contentValues, whereClause, whereArgs);
    }

    /**
     * Unlike the name and user-type updates, this one also posts a HomeViewRefreshEvent on the
     * default EventBus after the write, notifying its subscribers.
     */
    public void updateFamilyUrl(String picUrl, String familyId) {
        String whereClause = String.format("%s= ?", "familyId");
        String[] whereArgs = new String[]{familyId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("pic", picUrl);
        super.updateColumn(contentValues, whereClause, whereArgs);
        EventBus.getDefault().post(new HomeViewRefreshEvent(2));
    }

    public void updateFamilyUserType(String familyId, int userType) {
        String whereClause = String.format("%s= ?", "familyId");
        String[] whereArgs = new String[]{familyId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("userType", userType);
        super.updateColumn(contentValues, whereClause, whereArgs);
    }

    /**
     * Holding DBHelper.LOCK keeps other lock holders out while the five deletes run in one
     * transaction; endTransaction sits in finally so the transaction is closed even when an
     * SQLException is caught and printed.
     */
    public void delFamilyAllData(String familyId) {
        String[] whereArgs = new String[]{familyId};
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                String sql = String.format("delete from %s where %s = ? ", "scene", "familyId");
                getDB().execSQL(sql, whereArgs);
                String sql1 = String.format("delete from %s where %s = ? ", "linkage", "familyId");
                getDB().execSQL(sql1, whereArgs);
                String sql2 = String.format("delete from %s where %s = ? ", "floor", "familyId");
                getDB().execSQL(sql2, whereArgs);
                String sql4 = String.format("delete from %s where %s = ? ", "userGatewayBind", "familyId");
                getDB().execSQL(sql4, whereArgs);
                String sql5 = String.format("delete from %s where %s = ? ", "security", "familyId");
                getDB().execSQL(sql5, whereArgs);
            } catch (SQLException s) {
                s.printStackTrace();
            } finally {
                endTransaction();

            }
        }
    }

    /**
     * Private so that getInstance is the only way in; it sets the table name that every inherited
     * helper uses.
     */
    private FamilyDao() {
        tableName = "family";
    }


}
