/*
 * A BaseEvent that also carries a scene object, which getScene returns as a plain Object.
 */
package com.zenlavex.homemate.event;

public class AddSceneEvent extends BaseEvent {
    private Object scene;

    public Object getScene() {
        return scene;
    }
}
