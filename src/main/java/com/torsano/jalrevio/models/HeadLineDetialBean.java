/*
 * Holds one headline's detail as mutable fields with matching getters and setters, plus a toString
 * that prints every field for logging. Nothing links the fields to each other: each setter stores
 * its argument as given, and nothing checks that the counts are non-negative or that the paired
 * value and name fields agree. Fields left unset keep Java defaults, 0 for the numbers and null
 * for the strings.
 */
package com.torsano.jalrevio.models;

public class HeadLineDetialBean {
    @Override
    public String toString() {
        // Every String field is wrapped in single quotes and the numeric fields are left bare, so
        // an unset title prints as mainTitle='null' while an unset count prints as readCount=0.
        return "HeadLineDetialBean{" +
                "headlineId=" + headlineId +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", source='" + source + '\'' +
                ", headlineCategory='" + headlineCategory + '\'' +
                ", headlineImage='" + headlineImage + '\'' +
                ", headlineKeywords='" + headlineKeywords + '\'' +
                ", auditTime=" + auditTime +
                ", headlineContent='" + headlineContent + '\'' +
                ", readCount=" + readCount +
                ", praiseCount=" + praiseCount +
                ", trampleCount=" + trampleCount +
                ", commentCount=" + commentCount +
                ", headlineCategoryName='" + headlineCategoryName + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", statusName='" + statusName + '\'' +
                '}';
    }

    /**
     * The only int identifier in the bean; it reads 0 until setHeadlineId is called.
     */
    private int headlineId;
    private String mainTitle;
    private String subTitle;
    /**
     * Raw source value; sourceName holds a separate display string, and the two are set
     * independently.
     */
    private String source;
    /**
     * Category value kept apart from headlineCategoryName; setting one never updates the other.
     */
    private String headlineCategory;
    private String headlineImage;
    private String headlineKeywords;
    /**
     * Stored as a long and printed by toString without quotes.
     */
    private long auditTime;
    private String headlineContent;
    /**
     * The four counters are plain ints with no bounds, so the bean accepts negative values exactly
     * as a caller passes them.
     */
    private int readCount;
    private int praiseCount;
    private int trampleCount;
    private int commentCount;
    private String headlineCategoryName;
    private String sourceName;
    /**
     * Only a display name for status is kept; the bean has no separate raw status field.
     */
    private String statusName;

    public int getHeadlineId() {
        return headlineId;
    }

    public void setHeadlineId(int headlineId) {
        this.headlineId = headlineId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHeadlineCategory() {
        return headlineCategory;
    }

    public void setHeadlineCategory(String headlineCategory) {
        this.headlineCategory = headlineCategory;
    }

    public String getHeadlineImage() {
        return headlineImage;
    }

    public void setHeadlineImage(String headlineImage) {
        this.headlineImage = headlineImage;
    }

    public String getHeadlineKeywords() {
        return headlineKeywords;
    }

    public void setHeadlineKeywords(String headlineKeywords) {
        this.headlineKeywords = headlineKeywords;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public String getHeadlineContent() {
        return headlineContent;
    }

    public void setHeadlineContent(String headlineContent) {
        this.headlineContent = headlineContent;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getTrampleCount() {
        return trampleCount;
    }

    public void setTrampleCount(int trampleCount) {
        this.trampleCount = trampleCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getHeadlineCategoryName() {
        return headlineCategoryName;
    }

    public void setHeadlineCategoryName(String headlineCategoryName) {
        this.headlineCategoryName = headlineCategoryName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
