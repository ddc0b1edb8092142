/*
 * Read-only notice holding an int show value plus title and content text.
 */
package com.torsano.jalrevio.models;

public class AuthNotify {
    private int show;
    private String title;
    private String content;

    public int getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
