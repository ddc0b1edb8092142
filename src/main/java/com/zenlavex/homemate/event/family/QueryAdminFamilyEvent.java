package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryAdminFamilyEvent extends BaseEvent {
    private List<Family> familyList;

    public QueryAdminFamilyEvent(BaseEvent event) {
        super(event);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }
}
