/*
 * One shown activity post with creator details, counts and a list of detail blocks, plus an int
 * state that tracks paging of its content.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class PersonActivityShowListModel extends BaseModel {

    /**
     * Static nested class, so entries can be created without an outer instance; images and
     * imagesWH are plain strings.
     */
    public static class ShowDetailInfoBean {
        public String textExplain;
        public String images;
        public String imagesWH;
    }

    public String image;
    public String title;                //活动title
    public int showId;
    public int readCount;                //阅读次数
    public int creatorType;                //创建者类别（0：物业，1：个人）
    public String creator;                //创建者
    public String userName;                //创建者昵称
    public String creatorDefaultImg;    //创建者头像
    public long createTime;
    public int commentCount;            //评论数（只统计主评论）
    public List<ShowDetailInfoBean> showDetailInfo;
    public int isPraise;                //是否点赞（0：否，1：是）
    public int praiseCount;                //点赞次数

    // 0：表示还有更多的其他页面可以请求 1：获取加载更多过程中 2：数据全部获取完毕，无法请求
    public final int STATUS_HAS_MORE = 0;
    /**
     * These constants are final instance fields, not static ones, so every object carries its own
     * copies and they are read through an instance.
     */
    public final int STATUS_LOADING = 1;
    public final int STATUS_NONE = 2;
    /**
     * STATUS_NONE is declared above, so it already holds 2 when this initializer runs and a new
     * instance starts in that state.
     */
    public int contentStatus = STATUS_NONE;
}
