/*
 * Reads and writes the room table of the local SQLite store through one shared RoomDao instance,
 * building on the generic query, replace and update helpers it inherits. Rows are turned into Room
 * objects by getSingleData and back into columns by getContentValues, and the two use the same
 * column names. Several queries join room with floor on floorId so that rooms can be filtered by
 * floor.familyId. The name lookups take DBHelper.LOCK around their queries, and insertion carries
 * a room's stored sequence and image URL over before the row is written.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDao extends AbstractBaseDao<Room> {
    /**
     * Created once when the class loads; every caller shares it through getInstance.
     */
    private static RoomDao ourInstance = new RoomDao();

    private RoomDao() {
        // The inherited helpers use tableName, so every query in this class runs against the room
        // table.
        tableName = "room";
    }

    public static RoomDao getInstance() {
        return ourInstance;
    }


    /**
     * Deletes matching rows whatever their delFlag; an empty or null floorId deletes nothing.
     */
    public void delAllRoomByFloorId(String floorId) {
        if (!StringUtil.isEmpty(floorId)) {
            String whereClause = String.format("%s=? ", "floorId");
            String[] whereArgs = {floorId};
            deleteData(whereClause, whereArgs);
        }
    }

    public void delRoom(String roomId) {
        if (!StringUtil.isEmpty(roomId)) {
            String whereClause = String.format("%s=? ", "roomId");
            String[] whereArgs = {roomId};
            deleteData(whereClause, whereArgs);
        }
    }

    @Override
    public ContentValues getContentValues(Room data) {
        // The base values come first and the room columns are added on top of them.
        ContentValues values = getBaseContentValues(data);
        values.put("roomId", data.getRoomId());
        values.put("floorId", data.getFloorId());
        values.put("roomName", data.getRoomName());
        values.put("roomType", data.getRoomType());
        values.put("sequence", data.getSequence());
        String imgUrl = data.getImgUrl();
        // imgUrl is left out when empty, so an empty URL from the caller never overwrites a stored
        // one through these values.
        if (!StringUtil.isEmpty(imgUrl)) {
            values.put("imgUrl", imgUrl);
        }
        return values;
    }


    /**
     * Returns a map with at most one entry, key mapped to floorName followed by roomName with no
     * separator, for example "1F" and "Kitchen" give "1FKitchen". The map is empty when no row
     * matches or when either name is null.
     */
    public Map<String, String> getRoomAndFloorNames(String userId, String roomId, String key) {
        Map<String, String> map = new HashMap<>();
        String floorAndRoomStr = "";
        String[] floorAndRoomNames = selFloorNameAndRoomName(roomId, userId);
        if (floorAndRoomNames != null && floorAndRoomNames.length == 2
                && floorAndRoomNames[0] != null && floorAndRoomNames[1] != null) {
            floorAndRoomStr = floorAndRoomNames[0] + floorAndRoomNames[1];
        }
        if (!TextUtils.isEmpty(floorAndRoomStr)) {
            map.put(key, floorAndRoomStr);
        }
        return map;
    }


    /**
     * Returns null, not an empty map, when any argument is empty; otherwise the key is userId and
     * deviceId joined by an underscore.
     */
    public Map<String, String> getRoomNameAndFloorName(String userId, String deviceId, String roomId) {
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(deviceId)
                && !StringUtil.isEmpty(roomId)) {
            String keyStr = userId + "_" + deviceId;
            return getRoomAndFloorNames(userId, roomId, keyStr);
        }
        return null;
    }

    /**
     * Builds one entry per room, keyed by roomId, for the rooms the devices sit in.
     */
    public Map<String, String> getRoomNameAndFloorNames(List<Device> devices, String userId) {
        Map<String, String> map = new HashMap<>();
        if (devices == null || devices.isEmpty()) {
            return map;
        }
        // The lock is held for the whole loop. Java monitors are reentrant, so the nested lock
        // taken in selFloorNameAndRoomName does not block.
        synchronized (DBHelper.LOCK) {
            for (Device device : devices) {
                //过滤默认房间
                if (!FloorAndRoomTool.isDefaultRoom(device.getRoomId(), userId) && !map.containsKey(device.getRoomId())) {
                    Cursor cursor = null;
                    try {
                        // Devices with an empty deviceId are skipped, even when their room would
                        // qualify.
                        if (TextUtils.isEmpty(device.getDeviceId())) {
                            continue;
                        }
                        String keyStr = device.getRoomId();
                        Map<String, String> map2 = getRoomAndFloorNames(userId, device.getRoomId(), keyStr);
                        if (map2 != null) {
                            map.putAll(map2);
                        }
                    } catch (Exception e) {
                        // A failure for one device is printed and the loop goes on with the next
                        // device.
                        e.printStackTrace();
                    } finally {
                        closeCursor(cursor);
                    }
                }

            }
        }
        return map;
    }

    @Override
    public Room getSingleData(Cursor cursor) {
        Room room = new Room();
        // Reads the room-specific columns by name, matching the keys written in getContentValues.
        setCommonEnd(cursor, room);
        room.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        room.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        room.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        room.setRoomName(cursor.getString(cursor.getColumnIndex("roomName")));
        room.setFloorId(cursor.getString(cursor.getColumnIndex("floorId")));
        room.setRoomType(cursor.getInt(cursor.getColumnIndex("roomType")));
        return room;
    }

    /**
     * Gives a new room the next sequence among the live rooms (delFlag 0) of its floor. For
     * example, a highest sequence of 3 gives 4.
     */
    public void insRoom(Room room) {
        String where = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] whereArgs = new String[]{room.getFloorId(), String.valueOf(0)};
        int x = getMaxFieldValue("sequence", where, whereArgs);
        // Integer.MAX_VALUE is kept as it is, so adding 1 cannot wrap around to a negative value.
        room.setSequence(x != Integer.MAX_VALUE ? x + 1 : x);
        insertData(room);
    }

    @Override
    public void insertData(Room room) {
        if (room == null) {
            MyLogger.llog().e("RoomDao room is null ~");
            return;
        }
        String where = String.format("%s=? and %s=? ", "roomId", "delFlag");
        String[] whereArgs = new String[]{room.getRoomId(), String.valueOf(0)};
        int sequence = super.getArraySingleIntData("sequence", where, whereArgs);
        // -1 is taken to mean no live row with this roomId. Otherwise the stored sequence wins
        // over the one set by insRoom or the caller.
        if (sequence != -1) {
            room.setSequence(sequence);
        }
        String url = super.getArraySingleData("imgUrl", where, whereArgs);
        // A stored non-empty URL replaces the room's own URL before the write.
        if (!StringUtil.isEmpty(url)) {
            room.setImgUrl(url);
        }
        super.replaceData(room);
    }

    public List<Room> selAllRooms(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        // Joins with floor on floorId and binds userId to floor.familyId. The ORDER BY clause is
        // appended to the where text, so the rows come sorted by sequence and then createTime.
        List<Room> list = super.getListDataByMultiTable("floor",
                "floorId", "floorId", "floor.familyId=? order by sequence,createTime asc", new String[]{userId});
        return list;
    }

    public int selFamilyAllRoomCount(String familyId) {
        // Counts the rows returned by selFamilyAllRoomIds; delFlag is not checked.
        List<String> roomIds = selFamilyAllRoomIds(familyId);
        return roomIds.size();
    }

    public List<String> selFamilyAllRoomIds(String familyId) {
        String where = String.format(" %s=? ", "familyId");
        String[] whereArgs = {familyId};
        List<String> list = getListSingleDataByMultiTable("roomId", "floor", "floorId", "floorId", where, whereArgs);
        return list;
    }

    public Room selFamilyDefaultRoom(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        List<Room> list = super.getListDataByMultiTable("floor",
                "floorId", "floorId", "floor.familyId=? and room.roomType=-1", new String[]{familyId});
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public String selFloorIdBy(String roomId) {
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = {roomId};
        // Matches on roomId alone, without checking delFlag.
        String floorId = getArraySingleData("floorId",
                whereClause, whereArgs);
        return floorId;
    }

    /**
     * Returns null when roomId is null. Otherwise it returns a two-element array whose entries
     * stay null when no row matches.
     */
    public String[] selFloorNameAndRoomName(String roomId, String userId) {
        String[] floorAndRoom = null;
        if (roomId != null) {
            Cursor cursor = null;
            floorAndRoom = new String[2];
            String tables = String.format("%s,%s",
                    "floor",
                    "room");

            String columns = String.format("%s,%s",
                    "floorName",
                    "roomName");


            String selection = "floor"
                    + "."
                    + "familyId"
                    + " = ? AND "
                    + "floor"
                    + "."
                    + "floorId"
                    + "="
                    + "room"
                    + "."
                    + "floorId"
                    + " AND "
                    + "room"
                    + "."
                    + "roomId"
                    + " = ?";

            // The first placeholder takes userId as floor.familyId and the second takes roomId, so
            // the order here must follow the selection string.
            String[] selectionArgs = new String[]{userId, roomId};

            synchronized (DBHelper.LOCK) {
                try {
                    cursor = query(tables, columns, selection, selectionArgs);

                    // Only the first matching row is read.
                    if (null != cursor && cursor.moveToFirst()) {
                        String floorName = getString(cursor,
                                "floorName");
                        String roomName = getString(cursor,
                                "roomName");

                        floorAndRoom[0] = floorName;
                        floorAndRoom[1] = roomName;

                    }
                } finally {
                    // The cursor is closed even when the query throws.
                    closeCursor(cursor);
                }
            }
        } else {
            MyLogger.kLog().e("roomId: " + roomId);
        }
        return floorAndRoom;
    }

    public Room selRoomById(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = {roomId};
        // Matches on roomId alone, so a row with delFlag set can still be returned.
        Room room = getData(whereClause, whereArgs);
        return room;
    }

    public List<String> selRoomIdsByFloor(String floorId) {
        // Unlike selRoomsByFloor, only live rooms (delFlag 0) are returned here.
        String where = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] whereArgs = new String[]{floorId, String.valueOf(0)};
        List<String> roomIds = getArrayListData("roomId", where, whereArgs);
        return roomIds;
    }

    public List<Room> selRoomsByFloor(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            return new ArrayList<>();
        }
        // The ORDER BY clause is part of the where text, so the rooms come sorted by sequence and
        // then createTime, with deleted rows included.
        String whereClause = String.format("%s=? order by %s,%s asc", "floorId", "sequence", "createTime");
        String[] whereArgs = {floorId};
        List<Room> rooms = getListData(whereClause, whereArgs);
        return rooms;
    }

    public List<Room> selRoomsHasDevices() {
        // Keeps live rooms whose roomId appears among the live devices, sorted by sequence. The
        // single placeholder binds the room delFlag to 0.
        String sql = String.format("select * from %s where %s in (%s) and %s=? order by %s asc",
                tableName, "roomId", "select roomId from device where delFlag = 0"
                , "delFlag", "sequence");


        List<Room> list = getListDataByOriginalSql(sql, new String[]{String.valueOf(0)});

        return list;
    }

    public void updOldFloorFloorId(String oldFloorId, String newFloorId) {
        ContentValues values = new ContentValues();
        values.put("floorId", newFloorId);
        // Moves every room on the old floor to the new one, including rows with delFlag set.
        super.updateColumn(values, "floorId=? ", new String[]{oldFloorId});
    }

    public void updRoomFloorId(String roomId, String floorId) {
        // Does nothing unless both ids are non-empty.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(floorId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("floorId", floorId);
        super.updateColumn(values, "roomId=? ", new String[]{roomId});
    }

    public void updRoomUrlAndName(String url, String name, String roomId) {
        ContentValues values = new ContentValues();
        // Both columns are written as given, so a null or empty url here clears the stored image,
        // unlike the insert path.
        values.put("imgUrl", url);
        values.put("roomName", name);
        super.updateColumn(values, "roomId=? ", new String[]{roomId});
    }

    public void updateRoomSequence(String sequence, String roomId) {
        String whereClause = String.format("%s= ?", "roomId");
        String[] whereArgs = {roomId};
        ContentValues values = new ContentValues();
        // The sequence is put as the String passed in.
        values.put("sequence", sequence);
        super.updateColumn(values, whereClause, whereArgs);
    }

    public void updateRoomUrl(String url, String roomId) {
        ContentValues values = new ContentValues();
        values.put("imgUrl", url);
        super.updateColumn(values, "roomId=? ", new String[]{roomId});
    }

    public long updateRooms(List<Room> rooms) {
        return updateListData(rooms);
    }
}
