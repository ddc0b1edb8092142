/*
 * Serializable holder for one string key and one string value, read through getters; the class
 * exposes no setters.
 */
package com.torsano.config.pairs;

import java.io.Serializable;

/**
 * 配置实体类
 */
public class ConfigEntry implements Serializable{

    private static final long serialVersionUID = 7290115363965039600L;

    /** key */
    private String key;
    /** value */
    private String value;

    /** 获得key */
    public String getKey() {
        return key;
    }

    /** 获得value */
    public String getValue() {
        return value;
    }

}
