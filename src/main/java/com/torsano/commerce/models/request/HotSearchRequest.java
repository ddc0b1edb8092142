/*
 * Paged hot search query narrowed by search type, unit area and module type; all five values are
 * Strings set once by the constructor, with no setters.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class HotSearchRequest {

    String searchType;

    String pageNumber;

    String pageSize;

    String unitAreaId;//业主所在用户unitAreaId

    String moduleType;//模块分类

    public HotSearchRequest(String searchType, String pageNumber, String pageSize, String unitAreaId, String moduleType) {
        this.searchType = searchType;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.unitAreaId = unitAreaId;
        this.moduleType = moduleType;
    }
}
