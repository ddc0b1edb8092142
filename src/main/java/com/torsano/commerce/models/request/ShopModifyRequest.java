/*
 * Error report against a merchant: an error type and content, plus the reporting user's id and
 * name, all set once by the single constructor.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

@Keep
public class ShopModifyRequest {

    String merchantId;//商家Id

    String errorType;

    String errorContent;//纠错内容

    String userId;

    String userName;

    public ShopModifyRequest(String merchantId, String errorType, String errorContent, String userId, String userName) {
        this.merchantId = merchantId;
        this.errorType = errorType;
        this.errorContent = errorContent;
        this.userId = userId;
        this.userName = userName;
    }
}
