/*
 * Stores door lock users in the doorUser table, each row tied to a lock device, an authorizedId
 * and a type, behind one shared instance. Lookups find a user by doorUserId, by device and
 * authorizedId, or by the unlock record that names them. In record lookups, temporary users (type
 * TYPE_TMP_USER) are matched by creation time and others by type. getDoorUserList folds rows
 * sharing an authorizedId into one entry that collects their types, and adds at most one temporary
 * user, the one matching AuthUnlockDao's available authorization. updateLockName renames every
 * non-temporary, undeleted row of a user.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.core.product.ProductManage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DoorUserDao extends AbstractBaseDao<DoorUserData> {
    /**
     * 临时开锁用户
     */
    public static final int TYPE_TMP_USER = 4;
    private static DoorUserDao ourInstance = new DoorUserDao();

    private DoorUserDao() {
        tableName = "doorUser";
    }

    public static DoorUserDao getInstance() {
        return ourInstance;
    }

    @Override
    public ContentValues getContentValues(DoorUserData doorUser) {
        ContentValues values = getBaseContentValues(doorUser);

        values.put("doorUserId", doorUser.getDoorUserId());
        values.put("deviceId", doorUser.getDeviceId());
        values.put("authorizedId", doorUser.getAuthorizedId());
        values.put("type", doorUser.getType());
        values.put("name", doorUser.getName());

        return values;
    }

    public DoorUserData getDoorUser(String doorUserId) {
        String selection = String.format("%s=? ", "doorUserId");
        String[] selectionArgs = new String[]{doorUserId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 获取指定开锁用户
     *
     * @param deviceId     门锁设备ID
     * @param authorizedId 开锁用户ID
     * @return 指定开锁用户
     */
    public DoorUserData getDoorUser(String deviceId, int authorizedId) {
        // The order by clause travels inside the selection text, so rows with the same deviceId
        // and authorizedId come newest createTime first.
        String selection = String.format("%s=? and %s=? order by %s desc", "deviceId",
                "authorizedId", "createTime");
        String[] selectionArgs = new String[]{deviceId, authorizedId + ""};
        return super.getData(selection, selectionArgs);
    }

    public DoorUserData getDoorUserByRecord(MessageLast record) {
        // For a temporary user (record value4 equal to TYPE_TMP_USER), the candidates are type 4
        // rows for the record's device and authorizedId (value2) created no later than the record,
        // newest first. The user in place when the record was made therefore comes first.
        String selection = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc", "deviceId",
                "authorizedId", "type", "createTime", "createTime");
        String[] selectionArgs = new String[]{record.getDeviceId(), String.valueOf(record.getValue2()), String.valueOf(DoorUserDao.TYPE_TMP_USER), String.valueOf(record.getCreateTime())};

        if (record.getValue4() != DoorUserDao.TYPE_TMP_USER) {
            // Any other type is matched using value4 as the type, newest updateTime first, with no
            // time bound.
            selection = String.format("%s=? and %s=? and %s=? order by %s desc", "deviceId",
                    "authorizedId", "type", "updateTime");
            selectionArgs = new String[]{record.getDeviceId(), String.valueOf(record.getValue2()), record.getValue4() + ""};
        }
        List<DoorUserData> doorUserList = super.getListData(selection, selectionArgs, true);
        DoorUserData tmpUser = null;
        // Takes the first row that is either undeleted or was deleted no earlier than the record.
        // With a record at time 1000, a row deleted at 900 is skipped and a later live row is
        // returned; null comes back when no row qualifies.
        for (DoorUserData doorUser : doorUserList) {
            // 未删除的开锁用户
            if (doorUser.getDelFlag() == 0
                    // 或者已删除，但更新时间不早于记录时间
                    || doorUser.getDelFlag() == 1 && doorUser.getUpdateTime() >= record.getCreateTime()) {
                tmpUser = doorUser;
                break;
            }
        }
        return tmpUser;
    }

    /**
     * Same matching as the MessageLast overload, reading deviceId, value2, value4 and createTime
     * from a StatusRecord instead.
     */
    public DoorUserData getDoorUserByRecord(StatusRecord record) {
        String selection = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc", "deviceId",
                "authorizedId", "type", "createTime", "createTime");
        String[] selectionArgs = new String[]{record.getDeviceId(), String.valueOf(record.getValue2()), String.valueOf(DoorUserDao.TYPE_TMP_USER), String.valueOf(record.getCreateTime())};

        if (record.getValue4() != DoorUserDao.TYPE_TMP_USER) {
            selection = String.format("%s=? and %s=? and %s=? order by %s desc", "deviceId",
                    "authorizedId", "type", "updateTime");
            selectionArgs = new String[]{record.getDeviceId(), String.valueOf(record.getValue2()), record.getValue4() + ""};
        }
        List<DoorUserData> doorUserList = super.getListData(selection, selectionArgs, true);
        DoorUserData tmpUser = null;
        for (DoorUserData doorUser : doorUserList) {
            // 未删除的开锁用户
            if (doorUser.getDelFlag() == 0
                    // 或者已删除，但更新时间不早于记录时间
                    || doorUser.getDelFlag() == 1 && doorUser.getUpdateTime() >= record.getCreateTime()) {
                tmpUser = doorUser;
                break;
            }
        }
        return tmpUser;
    }

    /**
     * 获取门锁用户列表
     *
     * @param deviceId
     * @return
     */
    public List<DoorUserData> getDoorUserList(String deviceId) {
        LinkedHashMap<Integer, DoorUserData> doorUserMap = new LinkedHashMap<>();
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        boolean isBLLock = ProductManage.isBLLock(device);
        // Rows come sorted by authorizedId ascending and, within one id, by updateTime descending.
        // The newest row of each user therefore becomes its entry, and the insertion-ordered map
        // keeps the ascending id order.
        String selection = String.format("%s=? order by %s asc,%s desc", "deviceId", "authorizedId",
                "updateTime");
        String[] selectionArgs = new String[]{deviceId};
        List<DoorUserData> doorUserList = super.getListData(selection, selectionArgs);
        List<DoorUserData> userList = new ArrayList<>();
        List<DoorUserData> tmpDoorUserList = new ArrayList<>();
        int id;
        for (DoorUserData doorUser : doorUserList) {
            if (doorUser.getType() == TYPE_TMP_USER) {
                // The available authorization is queried for each temporary row. Only the first
                // temporary row whose authorizedId equals it is kept, and no temporary row reaches
                // the map.
                AuthUnlockData unlockData = AuthUnlockDao.getInstance().getAvailableAuth(deviceId);
                if (tmpDoorUserList.size() == 0 && unlockData != null) {
                    if (doorUser.getAuthorizedId() == unlockData.getAuthorizedId()) {
                        tmpDoorUserList.add(doorUser);
                    }
                }
                continue;
            } else {
                id = doorUser.getAuthorizedId();
            }
            // 蓝牙门锁跳过authorizedId为0且type为0的用户
            if (isBLLock && id == 0 && doorUser.getType() == 0) {
                continue;
            }
            // A later row with an authorizedId already seen only adds its type to the kept entry's
            // types list, which getSingleData seeded with that entry's own type.
            if (doorUserMap.containsKey(id)) {
                DoorUserData user = doorUserMap.get(id);
                List<Integer> types = user.getTypes();
                types.add(doorUser.getType());
                continue;
            }
            doorUserMap.put(id, doorUser);
        }
        if (doorUserMap.size() > 0) {
            // Example: rows (0, type 1), (0, type 2), (3, type 1) and one matching temporary row
            // give [user 0 with types 1 and 2, temporary user, user 3].
            userList = new ArrayList<>(doorUserMap.values());
            // 有authorizedId为0的用户时，临时用户排在它之后
            if (doorUserMap.containsKey(0)) {
                userList.addAll(1, tmpDoorUserList);
            } else {
                userList.addAll(0, tmpDoorUserList);
            }
        } else if (tmpDoorUserList.size() > 0) {
            // With no regular users, the result is just the temporary user, or an empty list.
            userList = tmpDoorUserList;
        }

        return userList;
    }

    @Override
    public DoorUserData getSingleData(Cursor cursor) {
        DoorUserData doorUser = new DoorUserData();

        setCommonEnd(cursor, doorUser);
        doorUser.setDoorUserId(cursor.getString(cursor.getColumnIndex("doorUserId")));
        doorUser.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        doorUser.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        doorUser.setName(cursor.getString(cursor.getColumnIndex("name")));
        doorUser.setType(cursor.getInt(cursor.getColumnIndex("type")));
        // Each row starts its own types list with its own type, so getDoorUserList can append the
        // types of other rows sharing its authorizedId.
        List<Integer> types = new ArrayList<>();
        types.add(doorUser.getType());
        doorUser.setTypes(types);

        return doorUser;
    }

    @Override
    public void insertData(DoorUserData doorUser) {
        // Inserts go through replaceData instead of a plain insert.
        super.replaceData(doorUser);
    }

    /**
     * 修改门锁用户名字
     *
     * @param doorUserData
     */
    public void updateLockName(DoorUserData doorUserData) {
        // Renames every row for the device and authorizedId that has delFlag 0 and a type other
        // than TYPE_TMP_USER, so all of a user's non-temporary rows share the new name.
        String sql = String.format("update %s set name=? where deviceId=? and authorizedId=? and delFlag=? and type!=?", tableName);
        String[] bindArgs = new String[]{String.valueOf(doorUserData.getName()), String.valueOf(doorUserData.getDeviceId()),
                String.valueOf(doorUserData.getAuthorizedId()), String.valueOf(0), String.valueOf(TYPE_TMP_USER)};
        super.executeSql(sql, bindArgs);
    }
}
