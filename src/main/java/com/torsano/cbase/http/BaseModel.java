/*
 * Serializable base whose toJson writes the runtime object's fields as JSON with a freshly built
 * Gson.
 */
package com.torsano.cbase.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

}
