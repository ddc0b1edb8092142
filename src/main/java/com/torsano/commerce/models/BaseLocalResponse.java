package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * A category of local/special-sale goods with its product types and their goods.
 */
@Keep
public class BaseLocalResponse extends BaseModel {
    private String categoryName;
    private List<ChildItem> appSpuList;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ChildItem> getAppSpuList() {
        return appSpuList;
    }
}
