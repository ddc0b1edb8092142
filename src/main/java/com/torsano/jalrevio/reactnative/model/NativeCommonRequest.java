package com.torsano.jalrevio.reactnative.model;

import java.util.HashMap;

/**
 * Body of a JS-proxy POST: the parameters JS sent.
 */
public class NativeCommonRequest {
    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
