/*
 * Holds failed binds and successful scene binds. Nothing in this class assigns either list, so a
 * newly built instance returns null from both getters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import java.util.List;

public class SceneBindReportEvent extends BaseEvent {
    private List<BindFail> failBinds;
    private List<SceneBind> successSceneBinds;

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<SceneBind> getSuccessSceneBinds() {
        return successSceneBinds;
    }
}
