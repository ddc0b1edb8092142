package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Room;

public class HouseApi {
    public static Object createRoom(String text, String text1, String text2, int value, Object obj) {
        return null;
    }

    public static Object deleteRoom(String text, String text1, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyRoom(Room room, Object obj) {
        return null;
    }
}
