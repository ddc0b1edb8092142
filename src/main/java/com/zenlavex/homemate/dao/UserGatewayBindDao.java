package com.zenlavex.homemate.dao;

public class UserGatewayBindDao {
    public static UserGatewayBindDao getInstance() {
        return null;
    }

    public void insertData(Object obj) {
    }
}
