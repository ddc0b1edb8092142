/*
 * Holds the values a section title row shows. Each longer constructor calls the next shorter one
 * and then sets one more value, so any value that is left out stays null, and the icon stays at
 * -1.
 */
package com.torsano.commerce.models;

import android.view.View;

/**
 * A section title: text, optional sub text, click listener and left icon (-1 for none).
 */
public class TitleModel {
    private String title;
    private String subTitle;
    private View.OnClickListener listener;
    /**
     * This stays -1 unless the four-argument constructor passes another value.
     */
    private int titleDrawable = -1;

    public TitleModel(String title) {
        this.title = title;
    }

    public TitleModel(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public TitleModel(String title, String subTitle, View.OnClickListener listener) {
        // Chaining reuses the two-argument constructor, so title and sub text are set in one place
        // for every longer form.
        this(title, subTitle);
        this.listener = listener;
    }

    public TitleModel(String title, String subTitle, View.OnClickListener listener, int titleDrawable) {
        this(title, subTitle, listener);
        this.titleDrawable = titleDrawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getTitleDrawable() {
        return titleDrawable;
    }
}
