/*
 * Serializable, mutable pair of url and title. Both start null and are stored exactly as given to
 * their setters.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class WebviewEntity implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
