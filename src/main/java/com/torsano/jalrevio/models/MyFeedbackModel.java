/*
 * Holds one feedback entry with public fields; isView and isStatisfied are Integer, so they can be
 * null, unlike the long time fields.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class MyFeedbackModel extends BaseModel {

    public String suggestionFeedbackId;
    public String suggestionTypeId;
    public String reqId;
    public String submitPhone;
    public Integer isView;
    public Integer isStatisfied;
    public long feedbackTime;
    public String feedbackContent;
    public long suggestionTime;
    public String suggestionContent;
    public String suggestionTypeName;

}
