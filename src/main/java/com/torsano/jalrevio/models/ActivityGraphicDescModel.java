/*
 * Activity description entries, each with text, an images string and imagesWH, plus a timeNow
 * value.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ActivityGraphicDescModel extends BaseModel {

    public List<DetailBean> detail;
    public long timeNow;


    public static class DetailBean {
        public String images;
        public int activityId;
        public String textExplain;
        public String imagesWH;
    }
}
