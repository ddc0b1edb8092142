/*
 * Describes one tab: a title given either as a string resource id or as plain text, the Fragment
 * shown for it, and an optional permission string. Each constructor fills only one title form, so
 * resTitle stays 0 or title stays null for the other, and callers read whichever they set.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

@Keep
public class TabBaseMoudle {

    private String permission;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getResTitle() {
        return resTitle;
    }

    public void setResTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public Fragment getBaseFragment() {
        return mBaseFragment;
    }

    public void setBaseFragment(Fragment fragment) {
        this.mBaseFragment = fragment;
    }

    /**
     * String resource id of the title; it stays 0 when a text-title constructor was used.
     */
    private int resTitle;
    private Fragment mBaseFragment;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TabBaseMoudle(int titleId, Fragment baseFragment) {
        this.resTitle = titleId;
        this.mBaseFragment = baseFragment;
    }

    public TabBaseMoudle(String title, Fragment baseFragment) {
        this.title = title;
        this.mBaseFragment = baseFragment;
    }

    public TabBaseMoudle(String title, Fragment baseFragment, String permission) {
        this.title = title;
        this.mBaseFragment = baseFragment;
        this.permission = permission;
    }

}
