package com.zenlavex.homemate.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names of the hub tables the SDK loads.
 */
public class TableName {
    /** Tables whose change means the home view must be rebuilt. */
    public static final List<String> IMPORTANT_TABLES = Collections.unmodifiableList(Arrays.asList(
            "account", "gateway", "floor", "room", "device", "deviceStatus", "scene", "sceneBind",
            "linkage", "linkageCondition", "linkageOutput"));

    /** Tables that must be stored first, in this order (later tables refer to them). */
    public static final List<String> SORT_TABLES = Collections.unmodifiableList(Arrays.asList(
            "account", "family", "gateway", "floor", "room", "device", "deviceStatus", "scene", "sceneBind"));
}
