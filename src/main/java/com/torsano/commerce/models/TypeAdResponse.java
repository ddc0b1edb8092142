/*
 * Holds one category with its advertisements and its product list, and adapts it to the filter
 * dialog as a group: the category name is the group's label and the product list supplies its
 * members. No field is derived; each getter returns the stored reference as is.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

/**
 * 分类
 */
@Keep
public class TypeAdResponse implements FilterDialog.FilterGroupItem {
    private List<ModuleAd> advertList;//广告集合
    private int categoryId;//分类id
    private String categoryName;//分类名称
    private List<ProductType.ProductTypeInfo> appSpuList;//商品集合

    /**
     * 广告集合
     *
     * @return
     */
    public List<ModuleAd> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<ModuleAd> advertList) {
        this.advertList = advertList;
    }

    /**
     * 分类id
     *
     * @return
     */
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 分类名称
     *
     * @return
     */
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 类型集合
     *
     * @return
     */
    public List<ProductType.ProductTypeInfo> getAppSpuList() {
        return appSpuList;
    }

    public void setAppSpuList(List<ProductType.ProductTypeInfo> appSpuList) {
        this.appSpuList = appSpuList;
    }

    /**
     * The filter dialog's group label reuses categoryName, so setCategoryName also changes it.
     */
    @Override
    public String getName() {
        return categoryName;
    }

    @Override
    public String getSubName() {
        // A category group has no secondary label.
        return null;
    }

    @Override
    public List<? extends FilterDialog.FilterItem> getMemberList() {
        // Returns the product list itself, so a null appSpuList reaches the dialog as null, and
        // later changes to the list are seen there too.
        return appSpuList;
    }
}
