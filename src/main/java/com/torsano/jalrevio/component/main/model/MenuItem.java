/*
 * Plain data for one menu row: title, subtitle, a selected flag and an optional click listener.
 * The three-argument constructor leaves the listener null, and both constructors overwrite the
 * default true of selected.
 */
package com.torsano.jalrevio.component.main.model;

import android.view.View;

public class MenuItem {

    public boolean selected = true;

    public String title;

    public String subtitle;

    public View.OnClickListener clickListener = null;

    public MenuItem(String title, String subtitle, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    public MenuItem(String title, String subtitle, boolean selected, View.OnClickListener clickListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.clickListener = clickListener;
    }
}
