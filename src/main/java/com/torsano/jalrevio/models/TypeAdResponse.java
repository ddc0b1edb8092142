/*
 * Category entry carrying an advert list and a list of product types. It plugs into FilterDialog
 * as a filter group: the category name becomes the group name and the product-type list becomes
 * its members.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

public class TypeAdResponse implements FilterDialog.FilterGroupItem {
    private List<ModuleAd> advertList;
    private int categoryId;
    private String categoryName;
    private List<ProductType.ProductTypeInfo> appSpuList;

    public List<ModuleAd> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<ModuleAd> advertList) {
        this.advertList = advertList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ProductType.ProductTypeInfo> getAppSpuList() {
        return appSpuList;
    }

    public void setAppSpuList(List<ProductType.ProductTypeInfo> appSpuList) {
        this.appSpuList = appSpuList;
    }

    @Override
    public String getName() {
        return this.categoryName;
    }

    /**
     * Always returns null, so the group has no sub name.
     */
    @Override
    public String getSubName() {
        return null;
    }

    /**
     * Returns appSpuList itself, so the dialog sees the same list the setter stored, or null if
     * none was set.
     */
    @Override
    public List<? extends FilterDialog.FilterItem> getMemberList() {
        return appSpuList;
    }
}
