/*
 * Maps FamilyUsers objects to and from the "familyMember" table, which holds the members of each
 * family. Writes go through an insert keyed on familyUserId and a bulk updateListData, reads and
 * deletes select by familyUserId and/or familyId, and one method renames a member.
 * getContentValues and getSingleData keep the column mapping in step; all access goes through the
 * single eager instance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyUsers;

import java.util.List;

/**
 * 家庭成员dao
 */

public class FamilyUsersDao extends AbstractBaseDao<FamilyUsers> {

    private static FamilyUsersDao ourInstance = new FamilyUsersDao();

    public static FamilyUsersDao getInstance() {
        return ourInstance;
    }

    private FamilyUsersDao() {
        tableName = "familyMember";
    }

    /**
     * familyUserId is the key the base insertData matches against.
     */
    @Override
    public void insertData(FamilyUsers familyUsers) {
        String whereClause = String.format("%s=? ", "familyUserId");
        String[] whereArgs = new String[]{familyUsers.getFamilyUserId()};
        super.insertData(familyUsers, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(FamilyUsers familyUsers) {
        ContentValues contentValues = getBaseContentValues(familyUsers);
        contentValues.put("familyId", familyUsers.getFamilyId());
        contentValues.put("userId", familyUsers.getUserId());
        contentValues.put("familyUserId", familyUsers.getFamilyUserId());
        contentValues.put("userType", familyUsers.getUserType());
        contentValues.put("phone", familyUsers.getPhone());
        contentValues.put("email", familyUsers.getEmail());
        contentValues.put("nicknameInFamily", familyUsers.getNicknameInFamily());
        return contentValues;
    }

    /**
     * Deletes by member id across all families and regardless of delFlag.
     */
    public void deleteFamilyUserByFamilyUserId(String familyUsersId) {
        String whereClause = String.format("%s=?", "familyUserId");
        String[] whereArgs = new String[]{familyUsersId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * Narrows the delete to one member row inside one family.
     */
    public void deleteFamilyUser(String familyUsersId, String familyId) {
        String whereClause = String.format("%s=? and %s=?",
                "familyUserId", "familyId");
        String[] whereArgs = new String[]{familyUsersId, familyId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * Removes every member row of the family.
     */
    public void deleteFamilyUser(String familyId) {
        String whereClause = String.format("%s=?", "familyId");
        String[] whereArgs = new String[]{familyId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * Returns all members of the family, including rows whose delFlag is set, since no delFlag
     * condition is added.
     */
    public List<FamilyUsers> getFamiliyMembers(String familyId) {
        String whereClause = String.format("%s=?", "familyId");
        String[] whereArgs = new String[]{familyId};
        return super.getListData(whereClause, whereArgs);
    }

    /**
     * The first argument is matched against the familyUserId column, and only rows with delFlag 0
     * count; the base getData result is returned as is.
     */
    public FamilyUsers getFamilyUsersByUserIdAndFamilyId(String familyUserId, String familyId) {
        String whereClause = String.format(
                "%s=? and %s=? and %s=?"
                , "familyUserId", "familyId", "delFlag");
        String[] whereArgs = new String[]{familyUserId, familyId, "0"};

        return super.getData(whereClause, whereArgs);
    }

    /**
     * Delegates straight to the base bulk update without deleting anything first, unlike
     * FamilyDao.updateListData.
     */
    public long updateListData(List<FamilyUsers>list) {
        return super.updateListData(list);
    }

    /**
     * Reads the member columns by name after setCommonEnd fills the shared ones.
     */
    @Override
    public FamilyUsers getSingleData(Cursor cursor) {
        FamilyUsers familyUsers = new FamilyUsers();
        setCommonEnd(cursor, familyUsers);
        familyUsers.setFamilyUserId(cursor.getString(cursor.getColumnIndex("familyUserId")));
        familyUsers.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        familyUsers.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        familyUsers.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        familyUsers.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        familyUsers.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        familyUsers.setNicknameInFamily(cursor.getString(cursor.getColumnIndex("nicknameInFamily")));
        return familyUsers;
    }

    /**
     * Changes only nicknameInFamily for the matching familyUserId.
     */
    public void updFamilyUserName(String familyuserId, String nicknameInFamily) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("nicknameInFamily", nicknameInFamily);
        String wherClause = "familyUserId" + "=? ";
        super.updateColumn(contentValues, wherClause, new String[]{familyuserId});
    }


}
