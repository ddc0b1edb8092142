package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Room;

/**
 * Hub SDK facade for rooms. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class HouseApi {
    public static void createRoom(String userName, String roomName, String floorId, int roomType, BaseResultListener.DataListener listener) {
        ApiRequest.send(3201, null, ApiRequest.of(listener, "room"), "userName", userName, "roomName", roomName, "floorId", floorId, "roomType", roomType);
    }

    public static void deleteRoom(String userName, String roomId, BaseResultListener listener) {
        ApiRequest.send(3202, null, ApiRequest.of(listener), "userName", userName, "roomId", roomId);
    }

    public static void modifyRoom(Room room, BaseResultListener.DataListener listener) {
        ApiRequest.send(3203, null, ApiRequest.of(listener, "room"), "room", room);
    }
}
