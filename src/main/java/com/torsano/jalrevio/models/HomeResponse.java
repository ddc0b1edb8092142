/*
 * Groups the two lists a home screen receives, adverts and announcements; the fields are public
 * and also have getters and setters, so both routes reach the same list references.
 */
package com.torsano.jalrevio.models;

import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

public class HomeResponse {
    public List<ModuleAd> advertList;
    public List<NewsBean> announceList;

    public List<ModuleAd> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<ModuleAd> advertList) {
        this.advertList = advertList;
    }

    public List<NewsBean> getAnnounceList() {
        return announceList;
    }

    public void setAnnounceList(List<NewsBean> announceList) {
        this.announceList = announceList;
    }
}
