package com.torsano.jalrevio.reactnative.model;

import java.util.HashMap;

public class NativeCommonRequest {
    private HashMap<String,Object> map;

    public void setMap(HashMap<String,Object> hashMap) {
        this.map = hashMap;
    }
}
