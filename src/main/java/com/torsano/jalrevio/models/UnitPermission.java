/*
 * Holds two strings as received; functions is kept as raw JSON text, so any caller needing its
 * elements must parse it.
 */
package com.torsano.jalrevio.models;

public class UnitPermission {
    private String functions;//以子模块为元素的功能数组Json
    private String defaultModule;//首页功能

    public String getFunctions() {
        return functions;
    }

    public String getDefaultModule() {
        return defaultModule;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public void setDefaultModule(String defaultModule) {
        this.defaultModule = defaultModule;
    }
}
