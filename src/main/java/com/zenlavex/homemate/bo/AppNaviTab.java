package com.zenlavex.homemate.bo;

public class AppNaviTab {
    private String viewId;

    public String getViewId() {
        return viewId;
    }
}
