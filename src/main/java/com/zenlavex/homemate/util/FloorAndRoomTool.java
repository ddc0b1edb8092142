package com.zenlavex.homemate.util;

public class FloorAndRoomTool {
    public static String getDefaultRoomIdsSql(String text) {
        return null;
    }

    public static boolean isDefaultRoom(String text, String text1) {
        return false;
    }
}
