/*
 * Editable draft of an activity, kept as one object. It holds the basic fields, a main location
 * and a separate gathering location, each with its own coordinates, address code and name, plus an
 * ordered list of text-and-image entries.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ActivityDraftModel extends BaseModel {

    public String addressCode;
    public String addressName;
    public int activityId;
    public String activityName;
    public int minNumber;
    public int maxNumber;
    public String lat;
    public String lng;
    public String address;
    public int typeId;
    public String coverImage;
    public long beginTime;
    public long endTime;
    public long gatherTime;
    public String gatherAddress;
    public String gatherLat;
    public String gatherLng;
    public String gatherAddressCode;
    public String gatherAddressName;
    public long joinEndTime;
    public int joinIsAudit;
    public String telephone;
    public int showType;
    public int scopeType; //0 校内  --------1 跨校区
    public List<ActivityDraftInfoBean> journeyModelList;

    /**
     * One entry of journeyModelList; images is a single string, not a list.
     */
    public static class ActivityDraftInfoBean {
        public int activityId;
        public String images;
        public String textExplain;
    }
}
