/*
 * Reports a hub request's outcome for one linkage, together with that linkage's condition and
 * output lists. The constructor fills every field, and the setters can replace them later.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import java.util.List;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class DeleteLinkageEvent extends BaseEvent {
    private String linkageId;
    private List<LinkageCondition> linkageConditions;
    private List<LinkageOutput> linkageOutputs;

    /**
     * The lists are stored as given, not copied, so later changes to the caller's lists show
     * through the getters, and null lists stay null.
     */
    public DeleteLinkageEvent(String uid, String linkageId, int cmd, long serial, int result, List<LinkageCondition> linkageConditions, List<LinkageOutput> linkageOutputs) {
        super(cmd, serial, uid, result);
        this.linkageId = linkageId;
        this.linkageConditions = linkageConditions;
        this.linkageOutputs = linkageOutputs;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    /**
     * Returns the stored list itself, so a change made through it alters this event.
     */
    public List<LinkageCondition> getLinkageConditions() {
        return linkageConditions;
    }

    public void setLinkageConditions(List<LinkageCondition> linkageConditions) {
        this.linkageConditions = linkageConditions;
    }

    public List<LinkageOutput> getLinkageOutputs() {
        return linkageOutputs;
    }

    public void setLinkageOutputs(List<LinkageOutput> linkageOutputs) {
        this.linkageOutputs = linkageOutputs;
    }
}
