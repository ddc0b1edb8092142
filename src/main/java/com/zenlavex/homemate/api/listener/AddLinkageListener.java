/*
 * Callback for the outcome of adding a linkage, carrying its uid and id, full condition and output
 * lists, plus the added and deleted entries.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

public interface AddLinkageListener {
    void onResultReturn(BaseEvent event, String linkageUid, String linkageId, List<LinkageCondition> conditions, List<LinkageOutput> outputs, List<LinkageCondition> addConditions, List<LinkageOutput> addOutputs, List<String> deleteConditionIds, List<String> deleteOutputIds);
}
