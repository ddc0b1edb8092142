/*
 * A news or notice entry with id, type text, title, content, begin time and type code, plus review
 * and read counts that a caller can update in place.
 */
package com.torsano.jalrevio.models;

public class NewsBean {
    private int id;
    private String nTypeStr;
    private int reviewcount;
    private int readCount;
    private String title;
    private String content;
    private String noticeBeginTime;
    /**
     * An int code that this class does not map to nTypeStr; the two are separate fields.
     */
    private int noticeType;

    public int getId() {
        return id;
    }

    /**
     * The lowercase n after get follows the field name nTypeStr as written.
     */
    public String getnTypeStr() {
        return nTypeStr;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    /**
     * Counts are plain ints with setters, so a caller can change them on this object without a new
     * one.
     */
    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The begin time is a string, not a number, so ordering by it needs parsing.
     */
    public String getNoticeBeginTime() {
        return noticeBeginTime;
    }

    public int getNoticeType() {
        return noticeType;
    }
}
