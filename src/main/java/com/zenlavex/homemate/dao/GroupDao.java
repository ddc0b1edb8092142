/*
 * Reads and writes group records in "groupTable" through one shared instance. Inserts are keyed on
 * groupId through the base class, and reads filter by uid and skip rows whose delFlag is not 0.
 * delGroup and updGroup bypass the base helpers and run SQL on sDB directly while holding
 * DBHelper.LOCK. Both catch and print their errors, so callers get no failure signal.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Group;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库：分组表(GroupTable)数据访问
 */
public class GroupDao extends AbstractBaseDao<Group> {
    private static GroupDao ourInstance = new GroupDao();

    public static GroupDao getInstance() {
        return ourInstance;
    }

    public GroupDao() {
        tableName = "groupTable";
    }

    @Override
    public void insertData(Group group) {
        // The where clause tells the base insertData which existing row, if any, has this groupId.
        String where = String.format("%s=?", "groupId");
        String[] whereArgs = {group.getGroupId()};
        super.insertData(group, where, whereArgs);
    }

    @Override
    public ContentValues getContentValues(Group group) {
        ContentValues values = getBaseContentValues(group);
        values.put("groupId", group.getGroupId());
        values.put("groupName", group.getGroupName());
        values.put("roomId", group.getRoomId());
        values.put("groupNo", group.getGroupNo());
        values.put("pic", group.getPic());
        return values;
    }

    @Override
    public Group getSingleData(Cursor cursor) {
        Group group = new Group();
        setCommonEnd(cursor, group);
        group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        group.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
        group.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        group.setGroupNo(cursor.getInt(cursor.getColumnIndex("groupNo")));
        group.setPic(cursor.getInt(cursor.getColumnIndex("pic")));
        return group;
    }

    public void delGroup(String groupId) {
        if (StringUtil.isEmpty(groupId)) {
            return;
        }
        // Takes DBHelper.LOCK, the same lock the other direct SQL calls here take, so this delete
        // does not interleave with them.
        synchronized (DBHelper.LOCK) {
            try {
                // A hard delete: no delFlag is set, so nothing is left behind that later filtered
                // reads could see.
                String sql = "delete from groupTable where groupId=?";
                sDB.execSQL(sql, new String[]{groupId + ""});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改组信息
     */
    public void updGroup(String uid, String groupId, String groupName, int pic) {
        // Matches on both uid and groupId and writes only groupName and pic. delFlag is not in the
        // filter, so a soft-deleted group is updated too. Any exception is printed and dropped,
        // and finding zero matching rows is not reported.
        synchronized (DBHelper.LOCK) {
            // 修改名称
            String sql = "uid=? and groupId=?";
            String[] wheres = {uid, groupId + ""};
            try {
                ContentValues values = new ContentValues();
                values.put("groupName", groupName);
                values.put("pic", pic);
                sDB.update("groupTable", values, sql, wheres);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Select all the groups' name.
     */
    public List<String> selAllGroupNames(String uid) {
        List<String> names = new ArrayList<>();
        // The outer and inner empty checks guard the same uid. An empty uid or a query failure
        // gives an empty list, never null.
        if (!TextUtils.isEmpty(uid)) {
            synchronized (DBHelper.LOCK) {
                if (!StringUtil.isEmpty(uid)) {
                    Cursor c = null;
                    try {
                        c = sDB.rawQuery("select groupName from groupTable where uid = ? and delFlag = 0",
                                new String[]{uid});
                        // Names are added in the order the query returns them, and duplicates are
                        // kept.
                        while (c.moveToNext()) {
                            names.add(c.getString(c.getColumnIndex("groupName")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closed in finally, so the cursor is released even when the query or a
                        // read throws.
                        DBHelper.closeCursor(c);
                    }
                }
            }
        }
        return names;
    }

    /**
     * 查询未删除的组数据
     */
    public List<Group> selAllGroups(String uid) {
        List<Group> groups = new ArrayList<Group>();
        if (StringUtil.isEmpty(uid)) {
            return groups;
        }
        // Binds delFlag as the string "0", so only groups not marked deleted are returned.
        String where = String.format("%s=? and %s=?", "uid", "delFlag");
        String[] bindArgs = new String[]{uid, String.valueOf(0)};
        groups = getListData(where, bindArgs);
        return groups;
    }

    public long updateGroups(List<Group> groups) {
        return updateListData(groups);
    }

    public Group selGroupByGroupId(String uid, int groupId) {
        String where = String.format("%s=? and %s=? and %s=?", "uid", "groupId", "delFlag");
        // The int groupId is bound as text alongside uid and delFlag "0"; for example, 7 becomes
        // "7". This method has no empty-uid check.
        String[] bindArgs = new String[]{uid, String.valueOf(groupId), String.valueOf(0)};
        return getData(where, bindArgs);
    }

}
