/*
 * Carries one notice: its text fields, creator, long time values, int flags, counters, a type
 * label and a list of image strings. Unlike several sibling models it does not extend BaseModel.
 * Values move in and out only through getters and setters, and toString prints every field on one
 * line.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class NewNoticeBean {

    private int id;
    private String title;
    private String note;
    private String content;
    private String createuser;
    /**
     * Creation time and the notice window below are raw long values; nothing here checks that the
     * begin time comes before the end time.
     */
    private long createDate;
    private int isDisplay;
    private int isOpenReview;
    private int noticeType;
    /**
     * Held as a String while the other flags are ints, so it is compared as text, not as a number.
     */
    private String isPublish;
    private int isPush;
    private int readCount;
    private long noticeBeginTime;
    private long noticeEndTime;
    /**
     * Counts are plain ints with no bounds check; a negative value is stored as given.
     */
    private int reviewcount;
    private int praisecount;
    /**
     * Type label kept as text beside the numeric noticeType; nothing here keeps the two in step.
     */
    private String nTypeStr;
    /**
     * The getter returns this same list object and the setter stores the reference it is given, so
     * changes made through either side show up in the bean.
     */
    private List<String> imageList;

    @Override
    public String toString() {
        // Builds the text by concatenation: strings are wrapped in single quotes, numbers are not,
        // and a null string or list prints as null. For id 3 and title Hi it begins
        // NewNoticeBean{id=3, title='Hi', and imageList is printed before nTypeStr, not in field
        // order.
        return "NewNoticeBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                ", content='" + content + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createDate=" + createDate +
                ", isDisplay=" + isDisplay +
                ", isOpenReview=" + isOpenReview +
                ", noticeType=" + noticeType +
                ", isPublish='" + isPublish + '\'' +
                ", isPush=" + isPush +
                ", readCount=" + readCount +
                ", noticeBeginTime=" + noticeBeginTime +
                ", noticeEndTime=" + noticeEndTime +
                ", reviewcount=" + reviewcount +
                ", praisecount=" + praisecount +
                ", imageList=" + imageList +
                ", nTypeStr='" + nTypeStr + '\'' +
                '}';
    }

    /**
     * The lowercase n after get keeps the accessor name in line with the field name nTypeStr.
     */
    public String getnTypeStr() {
        return nTypeStr;
    }

    public void setnTypeStr(String nTypeStr) {
        this.nTypeStr = nTypeStr;
    }

    public int getIsOpenReview() {
        return isOpenReview;
    }

    public void setIsOpenReview(int isOpenReview) {
        this.isOpenReview = isOpenReview;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public long getNoticeBeginTime() {
        return noticeBeginTime;
    }

    public void setNoticeBeginTime(long noticeBeginTime) {
        this.noticeBeginTime = noticeBeginTime;
    }

    public long getNoticeEndTime() {
        return noticeEndTime;
    }

    public void setNoticeEndTime(long noticeEndTime) {
        this.noticeEndTime = noticeEndTime;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
