/*
 * Query for evaluation lists. All fields are package-private strings, including the paging values.
 * There are four constructors in two pairs: the first pair is keyed by objectId with source and
 * gradeLevel, and the second by merchantId. Within each pair, the longer form also sets
 * earnestFlag.
 */
package com.torsano.jalrevio.models.request;

public class EvaluateListRequest {
    String objectId; // 对象ID
    String objectType; // 对象类型 （4:商家 6:活动 ）
    String source; // 来源 （1:全部 2:最新 3:晒图）
    String gradeLevel; // 评价等级 （0:全部）
    String merchantId ; //商店id
    String pageNumber; // 分页起始
    String pageSize; // 分页每页条数
    /**
     * Only the seven-argument and five-argument constructors set this; otherwise it stays null.
     */
    String earnestFlag;

    /**
     * Object-keyed form, in which merchantId and earnestFlag stay null.
     */
    public EvaluateListRequest(String objectId, String objectType, String source, String gradeLevel, String pageNumber, String pageSize) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.source = source;
        this.gradeLevel = gradeLevel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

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
     * Merchant-keyed form that takes objectType first and then merchantId. objectId, source and
     * gradeLevel stay null.
     */
    public EvaluateListRequest(String objectType, String merchantId, String pageNumber, String pageSize) {
        this.objectType = objectType;
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public EvaluateListRequest(String objectType, String merchantId, String pageNumber, String pageSize,String earnestFlag) {
        this.objectType = objectType;
        this.merchantId = merchantId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.earnestFlag = earnestFlag;
    }
}
