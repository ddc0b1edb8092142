/*
 * Handler for a scene-bind add report with added and failed binds; does nothing by default.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import java.util.List;

public class SceneBindAddReportListener {
    public void onSceneBindAddReport(String uid, int result, List<SceneBind> sceneBindList, List<BindFail> failBinds) {
    }
}
