package com.zenlavex.homemate.api;

import com.google.gson.Gson;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * Hub SDK facade for rooms. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class HouseApi {
    /** The room the server creates is kept with the local rooms. */
    public static void createRoom(String userName, String roomName, String floorId, int roomType, final BaseResultListener.DataListener listener) {
        ApiRequest.send(3201, null, ApiRequest.of(new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object room) {
                if (event.getResult() == 0 && room != null) {
                    RoomDao.getInstance().insRoom(new Gson().fromJson(room.toString(), Room.class));
                }
                if (listener != null) {
                    listener.onResultReturn(event, room);
                }
            }
        }, "room"), "userName", userName, "roomName", roomName, "floorId", floorId, "roomType", roomType);
    }

    /** A room the server deleted leaves the local rooms. */
    public static void deleteRoom(String userName, final String roomId, final BaseResultListener listener) {
        ApiRequest.send(3202, null, ApiRequest.of(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    RoomDao.getInstance().delRoom(roomId);
                }
                if (listener != null) {
                    listener.onResultReturn(event);
                }
            }
        }), "userName", userName, "roomId", roomId);
    }

    public static void modifyRoom(Room room, BaseResultListener.DataListener listener) {
        ApiRequest.send(3203, null, ApiRequest.of(listener, "room"), "room", room);
    }
}
