/*
 * Read-only list row for one complaint: an int id, a title and submittime, with the time kept as a
 * string.
 */
package com.torsano.jalrevio.models;

public class ComplaintListResponse {
    private int id;
    private String title;
    private String submittime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmittime() {
        return submittime;
    }
}
