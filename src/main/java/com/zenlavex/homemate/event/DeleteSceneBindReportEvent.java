/*
 * Holds failed binds and scene bind ids. Nothing in this class assigns either list, so a newly
 * built instance returns null from both getters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import java.util.List;

public class DeleteSceneBindReportEvent extends BaseEvent {
    private List<BindFail> failBinds;
    private List<String> sceneBindIds;

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<String> getSceneBindIds() {
        return sceneBindIds;
    }
}
