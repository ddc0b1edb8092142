package com.torsano.jalrevio.models;

import com.torsano.jalrevio.base.BaseFragment2;

/**
 * Pairs a tab title with its fragment. Both fields are public and can be replaced after
 * construction.
 */
public class StickyTab {
    public String title;
    public BaseFragment2 fragment;
    public StickyTab(String title, BaseFragment2 fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
