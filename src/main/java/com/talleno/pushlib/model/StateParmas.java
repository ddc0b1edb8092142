package com.talleno.pushlib.model;

/**
 * Parameters of request 3: the state of one push as the app reports it back.
 */
public class StateParmas {
    private int id;
    private String uid;
    private String tagsStr;
    private int state;
    private String time;

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTagsStr(String tagsStr) {
        this.tagsStr = tagsStr;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
