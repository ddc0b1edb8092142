package com.zenlavex.homemate.dao;

public class UserGatewayBindDao {
    private static UserGatewayBindDao sInstance;

    public static synchronized UserGatewayBindDao getInstance() {
        if (sInstance == null) {
            sInstance = new UserGatewayBindDao();
        }
        return sInstance;
    }

    public void insertData(Object obj) {
    }
}
