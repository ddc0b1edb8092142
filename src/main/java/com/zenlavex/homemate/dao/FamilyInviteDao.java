/*
 * Maps FamilyInvite objects to and from the "familyInvite" table, whose rows hold received or sent
 * family invitations. It supplies only the column mapping in both directions and an insert keyed
 * on familyInviteId; every other operation comes unchanged from AbstractBaseDao through the shared
 * instance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FamilyInvite;

/**
 * 收到或发送的家庭邀请表
 */

public class FamilyInviteDao extends AbstractBaseDao<FamilyInvite> {

    private static FamilyInviteDao ourInstance = new FamilyInviteDao();
    public static FamilyInviteDao getInstance() {
        return ourInstance;
    }

    private FamilyInviteDao() {
        tableName = "familyInvite";
    }

    /**
     * Uses familyInviteId as the match key passed to the base insertData.
     */
    @Override
    public void insertData(FamilyInvite familyInvite) {
        String whereClause = String.format("%s=? ", "familyInviteId");
        String[] whereArgs=new String[]{familyInvite.getFamilyInviteId()};
        super.insertData(familyInvite, whereClause, whereArgs);
    }

    /**
     * Column names written here must equal those read in getSingleData, or a saved field comes
     * back empty.
     */
    @Override
    public ContentValues getContentValues(FamilyInvite familyInvite) {
        ContentValues contentValues = getBaseContentValues(familyInvite);
        contentValues.put("familyInviteId", familyInvite.getFamilyInviteId());
        contentValues.put("familyId", familyInvite.getFamilyId());
        contentValues.put("sendUserId", familyInvite.getSendUserId());
        contentValues.put("receiveUserId", familyInvite.getReceiveUserId());
        contentValues.put("status", familyInvite.getStatus());
        return contentValues;
    }

    /**
     * Base fields come from setCommonEnd, then each invitation column is read by name.
     */
    @Override
    public FamilyInvite getSingleData(Cursor cursor) {
        FamilyInvite familyInvite = new FamilyInvite();
        setCommonEnd(cursor, familyInvite);
        familyInvite.setFamilyInviteId(cursor.getString(cursor.getColumnIndex("familyInviteId")));
        familyInvite.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        familyInvite.setSendUserId(cursor.getString(cursor.getColumnIndex("sendUserId")));
        familyInvite.setReceiveUserId(cursor.getString(cursor.getColumnIndex("receiveUserId")));
        familyInvite.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return familyInvite;
    }

}
