/*
 * Adds a viewId to the BaseBo columns, exposed only through its getter.
 */
package com.zenlavex.homemate.bo;

public class AppNaviTab extends BaseBo {
    private String viewId;

    public String getViewId() {
        return viewId;
    }
}
