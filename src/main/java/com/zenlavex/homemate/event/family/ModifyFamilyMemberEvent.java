package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.FamilyUsers;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class ModifyFamilyMemberEvent extends BaseEvent {
    private FamilyUsers familyUsers;

    public ModifyFamilyMemberEvent(BaseEvent event, FamilyUsers familyUsers) {
        super(event);
        this.familyUsers = familyUsers;
    }

    public FamilyUsers getFamilyUsers() {
        return familyUsers;
    }

    public void setFamilyUsers(FamilyUsers familyUsers) {
        this.familyUsers = familyUsers;
    }
}
