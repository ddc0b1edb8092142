/*
 * Records which device belongs to which group in the "groupMember" table, one row per
 * groupMemberId, through one shared instance. Inserts are keyed on groupMemberId through the base
 * class. Removal is a soft delete that sets delFlag to 1 for a whole list inside a single
 * transaction. Every read filters on delFlag 0, so removed memberships drop out of results while
 * their rows remain.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.GroupMember;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库：分组成员表(GroupMember)数据访问
 */
public class GroupMemberDao extends AbstractBaseDao<GroupMember> {


    private static GroupMemberDao ourInstance = new GroupMemberDao();

    public static GroupMemberDao getInstance() {
        return ourInstance;
    }

    public GroupMemberDao() {
        tableName = "groupMember";
    }

    @Override
    public void insertData(GroupMember groupMember) {
        // Tells the base insertData to match any existing row by groupMemberId.
        String where = String.format("%s=?", "groupMemberId");
        String[] whereArgs = {groupMember.getGroupMemberId()};
        super.insertData(groupMember, where, whereArgs);
    }

    @Override
    public ContentValues getContentValues(GroupMember groupMember) {
        ContentValues values = getBaseContentValues(groupMember);
        values.put("groupMemberId", groupMember.getGroupMemberId());
        values.put("deviceId", groupMember.getDeviceId());
        values.put("groupId", groupMember.getGroupId());
        return values;
    }

    @Override
    public GroupMember getSingleData(Cursor cursor) {
        GroupMember groupMember = new GroupMember();
        setCommonEnd(cursor, groupMember);
        groupMember.setGroupMemberId(cursor.getString(cursor.getColumnIndex("groupMemberId")));
        groupMember.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        groupMember.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        return groupMember;
    }

    public void delGroupMembers(List<GroupMember> groupMembers) {
        // A null or empty list returns before the lock is taken or a transaction is opened.
        if (groupMembers == null || groupMembers.isEmpty()) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // One transaction covers the whole list. It is opened while holding DBHelper.LOCK,
                // so no other locked writer runs in between.
                sDB.beginTransaction();
                int size = groupMembers.size();
                for (int i = 0; i < size; i++) {
                    GroupMember groupMember = groupMembers.get(i);
                    String groupMemberId = groupMember.getGroupMemberId();
                    String sql = "groupMemberId=?";
                    String[] wheres = {groupMemberId + ""};
                    // A failure on one member is printed and skipped, so the remaining members are
                    // still flagged and the transaction still commits.
                    try {
                        ContentValues values = new ContentValues();
                        // Marks the row instead of deleting it; queries that filter on delFlag 0
                        // stop returning this member.
                        values.put("delFlag", 1);
                        sDB.update("groupMember", values, sql, wheres);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached unless an SQLException escapes the loop. endTransaction in finally then
                // commits, or rolls back if this line was skipped.
                sDB.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sDB.endTransaction();
            }
        }
    }

    /**
     * 根据GroupMemberId查询组id
     * @return 返回组id
     */
    public String selGroupIdByGroupMemberId(String groupMemberId) {
        if (!TextUtils.isEmpty(groupMemberId)) {
            Cursor c = null;
            synchronized (DBHelper.LOCK) {
                String sql = "select groupId from groupMember where groupMemberId = ? and delFlag = 0";
                try {
                    c = sDB.rawQuery(sql, new String[]{groupMemberId});
                    // Only the first matching row is read. The return inside try still runs the
                    // finally block that closes the cursor.
                    if (c.moveToFirst()) {
                        return c.getString(c.getColumnIndex("groupId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(c);
                }
            }
        }
        // Reached for an empty id, when no undeleted row matches, or after a caught error.
        return null;
    }

    /**
     * 搜索设备和组的绑定关系
     */
    public GroupMember selGroupMember(String uid, String groupMemberId) {
        String where = String.format("%s=? and %s=? and %s=?", "uid", "groupMemberId", "delFlag");
        // String.valueOf turns a null id into the text "null" rather than binding null.
        String[] bindArgs = new String[]{uid, String.valueOf(groupMemberId), String.valueOf(0)};
        return getData(where, bindArgs);
    }

    /**
     * 根据群组ID获取组中子设备
     */
    public List<GroupMember> selGroupMembersByGroupId(String uid, String groupId) {
        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
        // Only uid is checked; groupId is bound as given.
        if (StringUtil.isEmpty(uid)) {
            return groupMembers;
        }
        String where = String.format("%s=? and %s=? and %s=?", "uid", "groupId", "delFlag");
        String[] bindArgs = new String[]{uid, groupId, String.valueOf(0)};
        groupMembers = getListData(where, bindArgs);
        return groupMembers;
    }

    public long updateGroupMembers(List<GroupMember> groupMembers) {
        return updateListData(groupMembers);
    }
}
