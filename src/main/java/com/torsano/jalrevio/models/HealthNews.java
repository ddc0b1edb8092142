/*
 * Serializable read-only news record whose fields, including creation time and resource ids, are
 * all kept as strings.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing a field changes it.
 */
public class HealthNews implements Serializable {
    private String newsId;
    private String title;
    private String createTime;
    /**
     * A single string rather than a list; splitting it into ids is left to the reader.
     */
    private String resourceIds;
    private String content;
    private String summary;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getResourceIds() {
        return resourceIds;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }
}
