/*
 * A coupon category as the filter dialog lists it: the category name as main text and the coupon
 * count as sub text. Example: categoryCount 12 makes getSubName() return "12".
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;
import com.torsano.commerce.dialog.FilterDialog;

/**
 * A coupon category with the number of coupons in it; a choice of the category filter.
 */
@Keep
public class CouponType extends BaseModel implements FilterDialog.FilterItem {
    private String categoryId;
    private String categoryName;
    private int categoryCount;

    public CouponType(String categoryId, String categoryName, int categoryCount) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryCount = categoryCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    @Override
    public String getName() {
        return categoryName;
    }

    @Override
    public String getSubName() {
        return String.valueOf(categoryCount);
    }
}
