package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import java.util.List;

public class DeleteSceneBindReportEvent extends BaseEvent {
    private int cmd;
    private List<BindFail> failBinds;
    private int result;
    private List<String> sceneBindIds;
    private long serial;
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

    public List<String> getSceneBindIds() {
        return sceneBindIds;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }
}
