package com.zenlavex.homemate.util;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.RoomDao;

/**
 * The family's default room: the room of roomType -1 (RoomDao.selFamilyDefaultRoom), where devices without a room of
 * their own (an empty roomId) also belong.
 */
public class FloorAndRoomTool {
    /**
     * The default room ids of the family as an SQL list for "roomId IN (...)": the empty roomId and the family's
     * default room, quoted. Example: "'','room-d'".
     */
    public static String getDefaultRoomIdsSql(String familyId) {
        String sql = DatabaseUtils.sqlEscapeString("");
        Room room = RoomDao.getInstance().selFamilyDefaultRoom(familyId);
        if (room != null && !TextUtils.isEmpty(room.getRoomId())) {
            sql += "," + DatabaseUtils.sqlEscapeString(room.getRoomId());
        }
        return sql;
    }

    /** Whether roomId is empty or names a default room (roomType -1). */
    public static boolean isDefaultRoom(String roomId, String familyId) {
        if (TextUtils.isEmpty(roomId)) {
            return true;
        }
        Room room = RoomDao.getInstance().selRoomById(roomId);
        return room != null && room.getRoomType() == -1;
    }
}
