/*
 * Serializable, read-only record of one complaint with nineteen fields: text, address, type,
 * counts, reply, organisation, finish time, status and images. Only reviewcount can be changed,
 * through its setter. Being Serializable lets the whole record go into an Intent or Bundle.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.List;

public class ComplaintInfo implements Serializable {
    /**
     * The one field with a setter, so it is the only value callers can change on this object.
     */
    private int reviewcount;
    private String submittime;
    private String detail;
    private String title;
    private String complaintTypeName;
    private String address;
    private int complaintSubmitType;
    private int praisecount;
    /**
     * Six single image fields sit beside imageList, and nothing in this class keeps the two in
     * step.
     */
    private String image6;
    private String image5;
    private String image4;
    private String image3;
    private String image2;
    private String image1;
    private String replyContent;
    /**
     * Serializing the record also serializes this list, so the list instance it holds must itself
     * be serializable.
     */
    private List<String> imageList;
    private String organizeName;
    private String taskFinishTime;
    /**
     * status is an int here and reads 0 when never assigned.
     */
    private int status;

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getSubmittime() {
        return submittime;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getComplaintTypeName() {
        return complaintTypeName;
    }

    public String getAddress() {
        return address;
    }

    public int getComplaintSubmitType() {
        return complaintSubmitType;
    }

    public int getPraisecount() {
        return praisecount;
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

    public String getReplyContent() {
        return replyContent;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getTaskFinishTime() {
        return taskFinishTime;
    }

    public int getStatus() {
        return status;
    }
}
