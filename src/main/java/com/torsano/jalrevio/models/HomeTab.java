/*
 * A tab entry with a basic name and id that also serves as a FilterDialog.FilterItem, showing
 * basicName as its name.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.dialog.FilterDialog;

public class HomeTab implements FilterDialog.FilterItem {
    private String basicName;
    private String basicId;

    /**
     * Returns the same field as getBasicName, so setBasicName changes what the filter shows.
     */
    @Override
    public String getName() {
        return basicName;
    }

    /**
     * Always returns null, so FilterDialog code must handle a missing sub name.
     */
    @Override
    public String getSubName() {
        return null;
    }

    public String getBasicName() {
        return basicName;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }
}
