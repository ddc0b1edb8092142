package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import java.util.List;

public class SceneBindDeleteReportListener {
    public void onDeleteSceneBindDeleteReport(String text, int value, List<String> list, List<BindFail> list3) {
    }
}
