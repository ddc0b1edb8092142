package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.RemoteBind;

public class RemoteBindDao {
    public void delRemoteBindByBindDeviceId(String text) {
    }

    public RemoteBind selRemoteBind(String text, int value, int value2) {
        return null;
    }
}
