package com.talleno.pushlib.model;

import java.io.Serializable;

/**
 * One push: its id, its action (a JSON text), its tags and times.
 */
public class PushParams implements Serializable {
    private int id;
    private String action;
    private String tagsStr;
    private String readTime;
    private String executeTime;

    public int getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getTagsStr() {
        return tagsStr;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getExecuteTime() {
        return executeTime;
    }
}
