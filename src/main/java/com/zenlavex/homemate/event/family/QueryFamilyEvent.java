/*
 * Built from an existing BaseEvent through its copy constructor, then given a Family list and a
 * user id through setters.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryFamilyEvent extends BaseEvent {
    private List<Family> familyList;
    private String userId;

    /**
     * Neither familyList nor userId is set here; both stay null until their setters run.
     */
    public QueryFamilyEvent(BaseEvent event) {
        super(event);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
