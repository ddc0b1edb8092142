/*
 * A living-services home category, id and name, that the filter dialog can list; the setters let a
 * caller build one locally. getSubName returns null, so the category has no sub text.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;
import com.torsano.commerce.dialog.FilterDialog;

/**
 * A category tab of the living-services home; a choice of its filter.
 */
@Keep
public class HomeTab extends BaseModel implements FilterDialog.FilterItem {
    private String basicId;
    private String basicName;

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    @Override
    public String getName() {
        return basicName;
    }

    @Override
    public String getSubName() {
        return null;
    }
}
