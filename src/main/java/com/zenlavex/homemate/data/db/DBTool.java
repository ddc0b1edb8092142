/*
 * getINSql returns null for any list of integers passed in.
 */
package com.zenlavex.homemate.data.db;

import java.util.List;

public class DBTool {
    public static String getINSql(List<Integer> list) {
        return null;
    }
}
