/*
 * Serializable repair record: detail and title, expected start and end dates, submit time, six
 * single image fields plus an image list, counts, reply, organization, cost name and price, finish
 * time and status.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.List;

public class RepairInfo implements Serializable {
    private String detail;
    /**
     * Dates and times are kept as strings, so ordering or comparing them needs parsing first.
     */
    private String startexpectdate;
    private String endexpectdate;
    private String title;
    /**
     * The six image fields sit beside imageList as separate values; nothing in the class keeps the
     * two in step, so a reader must choose which to use.
     */
    private String image6;
    private String image5;
    private String image4;
    private String image3;
    private String image2;
    private String image1;
    private int reviewcount;
    private String submittime;
    /**
     * An int count, zero when never set, and unlike reviewcount it has no setter.
     */
    private int praisecount;
    private String replyContent;
    private List<String> imageList;
    private String organizeName;
    private String costName;
    private String taskFinishTime;
    /**
     * A boxed Double, so it is null when never set, and unboxing it to double then throws
     * NullPointerException.
     */
    private Double costPrice;
    private int status;

    public String getDetail() {
        return detail;
    }

    public String getStartexpectdate() {
        return startexpectdate;
    }

    public String getEndexpectdate() {
        return endexpectdate;
    }

    public String getTitle() {
        return title;
    }

    public String getImage6() {
        return image6;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage1() {
        return image1;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    /**
     * The only setter, so a caller can update the review count in place while every other field
     * keeps its loaded value.
     */
    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getSubmittime() {
        return submittime;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getCostName() {
        return costName;
    }

    public String getTaskFinishTime() {
        return taskFinishTime;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public int getStatus() {
        return status;
    }
}
