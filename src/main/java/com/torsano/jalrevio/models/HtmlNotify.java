/*
 * Carries one URL; setUrl returns this so calls can chain.
 */
package com.torsano.jalrevio.models;

public class HtmlNotify {
    private String url;

    public String getUrl() {
        return url;
    }

    public HtmlNotify setUrl(String url) {
        this.url = url;
        return this;
    }
}
