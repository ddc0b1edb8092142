package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

/**
 * One chosen property of a SKU, e.g. name "colour" and value "red".
 */
@Keep
public class SkuProperty extends BaseModel {
    private String propertyName;
    private String propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
