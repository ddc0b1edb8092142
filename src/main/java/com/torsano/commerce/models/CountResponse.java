package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

/**
 * Number of entries in the shopping cart.
 */
@Keep
public class CountResponse extends BaseModel {
    private int count;

    public int getCount() {
        return count;
    }
}
