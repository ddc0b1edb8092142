/*
 * Read-only page record holding a name and its content, both text and filled by reflection.
 */
package com.torsano.jalrevio.models;

public class SinglePageItem {
    private String singlePageName;
    private String singlePageContent;

    public String getSinglePageName() {
        return singlePageName;
    }

    public String getSinglePageContent() {
        return singlePageContent;
    }
}
