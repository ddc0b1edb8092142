/*
 * Read-only headline entry: an int id, a list of image strings, a source name, a nullable audit
 * time and a main title.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class HeadLineListBean {
    private int headlineId;
    private List<String> headlineImages;
    private String sourceName;
    /**
     * A boxed Long, so it is null when never set, unlike the primitive id, which defaults to zero.
     */
    private Long auditTime;
    private String mainTitle;

    public int getHeadlineId() {
        return headlineId;
    }

    public List<String> getHeadlineImages() {
        return headlineImages;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }
}
