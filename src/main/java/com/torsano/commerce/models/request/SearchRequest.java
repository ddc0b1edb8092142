/*
 * Gathers the values of one keyword search through setters alone. Every field is text and stays
 * null until it is set. The caller therefore turns page numbers into strings before setting them.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

/**
 * Keyword search of products, with sort and paging (page values as text).
 */
@Keep
public class SearchRequest {
    private String keyWord;
    private String xid;
    private String unitAreaId;
    private String moduleType;
    /**
     * Unlike ProductListRequest, paging here is a String, so an unset page stays null rather than
     * 0.
     */
    private String pageNumber;
    private String pageSize;
    private String order;
    private String sort;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUnitAreaId(String unitAreaId) {
        this.unitAreaId = unitAreaId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
