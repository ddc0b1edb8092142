/*
 * Subclass of BaseReceiveExtras that adds a notify type and an ad id, both package-private Strings
 * with getters and setters.
 */
package com.torsano.jalrevio.models;

public class FamilyPushBean extends BaseReceiveExtras {

    String notify_type;
    String advId;

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }
}
