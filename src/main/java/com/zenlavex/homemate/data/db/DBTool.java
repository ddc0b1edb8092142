package com.zenlavex.homemate.data.db;

import java.util.List;

public class DBTool {
    public static Object getINSql(List<Integer> list) {
        return null;
    }
}
