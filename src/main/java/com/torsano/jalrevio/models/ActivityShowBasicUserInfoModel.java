/*
 * Shows posted for an activity: showCount and timeNow, plus a list of entries, each with title,
 * author name, image fields, creation time and image and read counts; showCount is a separate
 * field, not derived from the list.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ActivityShowBasicUserInfoModel extends BaseModel{

    public int showCount;
    public long timeNow;
    public List<ActivityShowInfoBean> activityShowInfo;

    public static class ActivityShowInfoBean {
        public int showId;
        public String title;
        public String userName;
        public String image;
        public long createTime;
        public String defaultImage;
        public int imageCount;
        public int readCount;
    }
}
