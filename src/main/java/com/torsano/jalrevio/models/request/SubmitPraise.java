/*
 * Extends BaseRequest with two String ids, each with a plain getter and setter. There is no
 * constructor, so both stay null until set.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class SubmitPraise extends BaseRequest {
    String projectTypeId;//项目类别Id
    String waterfallsdetailid;//检测项目Id


    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getWaterfallsdetailid() {
        return waterfallsdetailid;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }
}
