/*
 * Handler for a scene-bind delete report: deleted ids and failures; empty by default.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import java.util.List;

public class SceneBindDeleteReportListener {
    public void onDeleteSceneBindDeleteReport(String uid, int result, List<String> sceneBindIds, List<BindFail> failBinds) {
    }
}
