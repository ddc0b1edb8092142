package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.Scene;

public class SceneDao {
    public void delScene(String text) {
    }

    public Scene selScene(String text) {
        return null;
    }
}
