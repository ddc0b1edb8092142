package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.FamilyUsers;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class QueryFamilyUsersEvent extends BaseEvent {
    private List<FamilyUsers> familyUsersList;

    public QueryFamilyUsersEvent(BaseEvent event) {
        super(event);
    }

    public List<FamilyUsers> getFamilyUsersList() {
        return familyUsersList;
    }

    public void setFamilyUsersList(List<FamilyUsers> familyUsersList) {
        this.familyUsersList = familyUsersList;
    }
}
