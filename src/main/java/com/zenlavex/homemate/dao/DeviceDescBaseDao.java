/*
 * selLatestUpdateTime returns 0 on every call and reads no stored data.
 */
package com.zenlavex.homemate.dao;

public class DeviceDescBaseDao {
    public long selLatestUpdateTime() {
        return 0L;
    }
}
