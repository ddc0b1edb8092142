/*
 * Holds a review count as a settable string, unlike the int counts in NewsBean.
 */
package com.torsano.jalrevio.models;

public class NewsInfo {
    private String reviewcount;

    public String getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount;
    }
}
