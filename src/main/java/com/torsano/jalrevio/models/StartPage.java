/*
 * Serializable start-page data: an array of image links, an array of long download ids and one
 * link. The array getters return the stored arrays themselves, so writing into a returned array
 * changes this object.
 */
package com.torsano.jalrevio.models;

public class StartPage implements java.io.Serializable {
    /**
     * imageUrls and downloadIds are set independently, and nothing here keeps their lengths equal.
     */
    private String[] imageUrls;
    private long[] downloadIds;
    private String linkUrl;

    public String[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public long[] getDownloadIds() {
        return downloadIds;
    }

    public void setDownloadIds(long[] downloadIds) {
        this.downloadIds = downloadIds;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
