/*
 * Read-only description of a share, made of six text fields: type, title, content, target link,
 * image link and id. With no setters, these values arrive only by reflection.
 */
package com.torsano.jalrevio.models;

public class ShareResponse {
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String imgUrl;
    private String shareId;

    public String getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareId() {
        return shareId;
    }
}
