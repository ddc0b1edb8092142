/*
 * Works on table-name lists, checked against TableName's IMPORTANT_TABLES and SORT_TABLES, and
 * decides which tables need only a session id.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.data.TableName;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据表工具类.
 */
public class TableUtil {

    /**
     * 判断列表中是否包含感应表.
     * @param tableNames
     * @return
     */
    public static boolean isContainImportantTable(List<String> tableNames) {
        // A null or empty list returns false without scanning.
        if (tableNames != null && !tableNames.isEmpty()) {
            for (String tableName : TableName.IMPORTANT_TABLES) {
                if (tableNames.contains(tableName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是感应表
     * @param tableName
     * @return
     */
    public static boolean isImportantTable(String tableName) {
        return TableName.IMPORTANT_TABLES.contains(tableName);
    }

    /**
     * 判断是否只需要SessionID
     *
     * @param tableName 表名
     * @return true:需要SessionID, false:需要用户UID
     */
    public static boolean isOnlyDevice(String tableName) {
        // Only message and messageCommon return false, meaning they need a user id; any other
        // name, including null, returns true.
        return !"message".equals(tableName) && !"messageCommon".equals(tableName);
    }

    /**
     * 排序表, 排序<code>TableName#SORT_TABLES</code>子列表, 原来的列表
     *
     * @param originalTableNames 原来表对象列表
     * @return 排好序的表对象列表
     */
    public static List<String> sortTables(List<String> originalTableNames) {
        // A null or empty list is returned unchanged. Otherwise a new list is built and the input
        // list is left as it was.
        if (originalTableNames != null && !originalTableNames.isEmpty()) {
            ArrayList<String> sortTableNames = new ArrayList<String>();
            // Names listed in SORT_TABLES come first, in SORT_TABLES order. For example, with
            // SORT_TABLES [a, b], the input [c, b, a] becomes [a, b, c].
            for (String tableName : TableName.SORT_TABLES) {
                if (originalTableNames.contains(tableName)) {
                    sortTableNames.add(tableName);
                }
            }
            for (String origialTableName : originalTableNames) {
                // The contains check also drops repeated names, so the result holds each name
                // once.
                if (!sortTableNames.contains(origialTableName)) {
                    sortTableNames.add(origialTableName);
                }
            }
            originalTableNames = sortTableNames;
        }
        MyLogger.kLog().i("tables:" + originalTableNames);
        return originalTableNames;
    }
}
