/*
 * Holds one home-page news card: its title, picture, source, publish time, identifiers, detail
 * text and review and read counts, with plain getters and setters and a toString for logging.
 */
package com.torsano.jalrevio.models;

/**
 * 首页动态实体类
 */
public class HomeNewsBean {
    @Override
    public String toString() {
        // Every field except the two counts is quoted, so publishTime, though a long, prints as
        // publishTime='0' when unset, unlike announcementReviewCount=0.
        return "HomeNewsBean{" +
                "title='" + title + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", cardPic='" + cardPic + '\'' +
                ", cardSource='" + cardSource + '\'' +
                ", announcementId='" + announcementId + '\'' +
                ", unitHeadlineId='" + unitHeadlineId + '\'' +
                ", announcementDetail='" + announcementDetail + '\'' +
                ", announcementReviewCount=" + announcementReviewCount +
                ", announcementReadCount=" + announcementReadCount +
                '}';
    }

    /**
     * Detail text is stored apart from title; setting one leaves the other unchanged.
     */
    private String announcementDetail;
    /**
     * Both counts are plain ints defaulting to 0 and accept any value a caller passes, including
     * negatives.
     */
    private int announcementReviewCount;
    private int announcementReadCount;
    private String title;
    /**
     * Kept as a long; the bean does no formatting or conversion of it.
     */
    private long publishTime;
    private String cardPic;
    private String cardSource;
    /**
     * The two identifiers are Strings, so an absent id is null rather than 0, and either may be
     * set without the other.
     */
    private String announcementId;
    private String unitHeadlineId;

    public String getAnnouncementDetail() {
        return announcementDetail;
    }

    public void setAnnouncementDetail(String announcementDetail) {
        this.announcementDetail = announcementDetail;
    }

    public int getAnnouncementReviewCount() {
        return announcementReviewCount;
    }

    public void setAnnouncementReviewCount(int announcementReviewCount) {
        this.announcementReviewCount = announcementReviewCount;
    }

    public int getAnnouncementReadCount() {
        return announcementReadCount;
    }

    public void setAnnouncementReadCount(int announcementReadCount) {
        this.announcementReadCount = announcementReadCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getCardPic() {
        return cardPic;
    }

    public void setCardPic(String cardPic) {
        this.cardPic = cardPic;
    }

    public String getCardSource() {
        return cardSource;
    }

    public void setCardSource(String cardSource) {
        this.cardSource = cardSource;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getUnitHeadlineId() {
        return unitHeadlineId;
    }

    public void setUnitHeadlineId(String unitHeadlineId) {
        this.unitHeadlineId = unitHeadlineId;
    }
}
