/*
 * Talkback settings request filled through chained setters that each return this, so one
 * expression can set every field. isFirst stays a String, while userType is an int.
 */
package com.torsano.jalrevio.models.request;

public class TalkbackSetRequest {

    String unitId;
    String roomCode;
    String xid;
    String callSetList;
    String isFirst;//是否先呼（1是0否，用于户户联全关时的是否先呼）
    /**
     * Unset, userType stays 0, which by the mapping above means tenant, so a landlord request must
     * call setUserType(1).
     */
    int userType; //0-租客，1-房东

    public TalkbackSetRequest setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public TalkbackSetRequest setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public TalkbackSetRequest setRoomCode(String roomCode) {
        this.roomCode = roomCode;
        return this;
    }

    /**
     * callSetList is stored as one String; any list structure inside it is built by the caller.
     */
    public TalkbackSetRequest setCallSetList(String callSetList) {
        this.callSetList = callSetList;
        return this;
    }

    public TalkbackSetRequest setIsFirst(String isFirst) {
        this.isFirst = isFirst;
        return this;
    }

    public TalkbackSetRequest setUserType(int userType) {
        this.userType = userType;
        return this;
    }
}
