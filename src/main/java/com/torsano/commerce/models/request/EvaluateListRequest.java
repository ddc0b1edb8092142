package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

/**
 * Every field is a string, including page number and size, so numbers are passed as text, e.g. "1"
 * and "20".
 */
@Keep
public class EvaluateListRequest {

    String objectType;

    String objectId;//商品或店铺的id

    String merchantId;//商家id

    String source;

    String gradeLevel;

    String pageNumber;

    String pageSize;

    String earnestFlag;

    /**
     * The constructors that take objectId leave merchantId null. The ones that take merchantId
     * leave objectId, source and gradeLevel null.
     */
    public EvaluateListRequest(String objectId, String objectType, String source, String gradeLevel, String pageNumber, String pageSize) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.source = source;
        this.gradeLevel = gradeLevel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * earnestFlag stays null unless a constructor that takes it is used.
     */
    public EvaluateListRequest(String objectId, String objectType, String source, String gradeLevel, String pageNumber, String pageSize, String earnestFlag) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.source = source;
        this.gradeLevel = gradeLevel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.earnestFlag = earnestFlag;
    }

    /**
     * objectType comes first here but second in the objectId constructors.
     */
    public EvaluateListRequest(String objectType, String merchantId, String pageNumber, String pageSize) {
        this.objectType = objectType;
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public EvaluateListRequest(String objectType, String merchantId, String pageNumber, String pageSize, String earnestFlag) {
        this.objectType = objectType;
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.earnestFlag = earnestFlag;
    }
}
