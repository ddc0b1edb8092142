package com.zenlavex.homemate.data;

public class TableName {
    public static final int IMPORTANT_TABLES = 1;
    public static final int SORT_TABLES = 2;
}
