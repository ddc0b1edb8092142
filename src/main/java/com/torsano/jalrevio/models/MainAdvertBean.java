/*
 * Groups advert lists for the top, middle and bottom slots.
 */
package com.torsano.jalrevio.models;

import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

public class MainAdvertBean {

    private List<ModuleAd> top;
    private List<ModuleAd> middle;
    private List<ModuleAd> bottom;

    public List<ModuleAd> getTop() {
        return top;
    }

    /**
     * Each setter returns this, so a bean can be filled in one chain, such as new
     * MainAdvertBean().setTop(a).setMiddle(b).setBottom(c); unset slots stay null.
     */
    public MainAdvertBean setTop(List<ModuleAd> top) {
        this.top = top;
        return this;
    }

    public List<ModuleAd> getMiddle() {
        return middle;
    }

    public MainAdvertBean setMiddle(List<ModuleAd> middle) {
        this.middle = middle;
        return this;
    }

    public List<ModuleAd> getBottom() {
        return bottom;
    }

    public MainAdvertBean setBottom(List<ModuleAd> bottom) {
        this.bottom = bottom;
        return this;
    }
}
