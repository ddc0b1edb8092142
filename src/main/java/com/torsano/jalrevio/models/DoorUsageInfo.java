/*
 * Serializable holder for a door entry's user level, unit id and door code. The accessors keep the
 * fields' snake_case names, and user_level and door_code default to 0 while unit_id defaults to
 * null.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * 门禁分类
 */

public class DoorUsageInfo implements Serializable {
    private int user_level;
    private String unit_id;
    private int door_code;

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public int getDoor_code() {
        return door_code;
    }

    public void setDoor_code(int door_code) {
        this.door_code = door_code;
    }
}
