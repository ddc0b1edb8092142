/*
 * Holds one feedback entry: a numeric id, a creation time as a long, a user id, text content and a
 * public int flag isImg.
 */
package com.torsano.jalrevio.models;

public class FeedBackItem {
    private int feedbackId;
    private long createTime;
    private String userId;
    /**
     * Public and without accessors, so callers read and write isImg directly; this class gives its
     * int values no meaning.
     */
    public int isImg;
    private String content;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
