/*
 * Pairs a tab title with its StickyPagerPage; both fields are public and set by the constructor.
 */
package com.torsano.jalrevio.models;

import com.torsano.jalrevio.base.StickyPagerPage;

public class StickyTab {
    public String title;
    public StickyPagerPage fragment;
    public StickyTab(String title, StickyPagerPage fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
