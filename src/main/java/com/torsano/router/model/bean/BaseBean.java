/*
 * A Serializable base for data beans that can turn themselves into JSON using a freshly built Gson
 * instance.
 */
package com.torsano.router.model.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BaseBean implements Serializable{

    public String toJson(){
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
