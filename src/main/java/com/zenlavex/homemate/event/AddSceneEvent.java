package com.zenlavex.homemate.event;

public class AddSceneEvent {
    private Object scene;

    public Object getScene() {
        return scene;
    }
}
