package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import java.util.List;

public class SceneBindReportEvent extends BaseEvent {
    private int cmd;
    private List<BindFail> failBinds;
    private int result;
    private long serial;
    private List<SceneBind> successSceneBinds;
    private String uid;

    public int getCmd() {
        return cmd;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public List<SceneBind> getSuccessSceneBinds() {
        return successSceneBinds;
    }

    public String getUid() {
        return uid;
    }
}
