/*
 * Holds storage figures in two forms: three float values that start at 0, and four string totals
 * that start as null, plus a string record style. Nothing here keeps the two forms in step or
 * computes one from the other. A caller that sets one form must set the other itself if both are
 * read.
 */
package com.torsano.jalrevio.models;

import com.torsano.router.model.bean.BaseBean;

public class StoreInfo extends BaseBean{
    /**
     * 图片存储空间
     */
    private float imageValue = 0;
    /**
     * 视频存储空间
     */
    private float videoValue = 0 ;
    /**
     * 免费空间
     */
    private float freeValue = 0 ;
    /**
     * 默认存储模式：1图、2视频
     */
    private String recordStyle;

    /**
     * 总储存空间
     */
    private String totalStorage;
    /**
     * 视频储存空间
     */
    private String videoStorage;
    /**
     * 图片储存空间
     */
    private String imageStorage;
    /**
     * 免费储存空间
     */
    private String freeStorage;

    /**
     * totalStorage is a string and is not derived from the image, video and free values.
     */
    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getVideoStorage() {
        return videoStorage;
    }

    public void setVideoStorage(String videoStorage) {
        this.videoStorage = videoStorage;
    }

    public String getImageStorage() {
        return imageStorage;
    }

    public void setImageStorage(String imageStorage) {
        this.imageStorage = imageStorage;
    }

    public String getFreeStorage() {
        return freeStorage;
    }

    public void setFreeStorage(String freeStorage) {
        this.freeStorage = freeStorage;
    }

    public String getRecordStyle() {
        return recordStyle;
    }

    public void setRecordStyle(String recordStyle) {
        this.recordStyle = recordStyle;
    }

    /**
     * The float accessors return 0 until set, so a missing value cannot be told apart from a real
     * zero.
     */
    public float getFreeValue() {
        return freeValue;
    }

    public void setFreeValue(float freeValue) {
        this.freeValue = freeValue;
    }

    public float getVideoValue() {
        return videoValue;
    }

    public void setVideoValue(float videoValue) {
        this.videoValue = videoValue;
    }

    public float getImageValue() {
        return imageValue;
    }

    public void setImageValue(float imageValue) {
        this.imageValue = imageValue;
    }
}
