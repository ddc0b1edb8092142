/*
 * Feedback request set entirely by its one constructor; its five String fields have no accessors.
 */
package com.torsano.jalrevio.models.request;

public class ShopModifyRequest {

    String errorType;//反馈内容标题
    String errorContent;//反馈内容
    String userId;//用户ID
    String userName;//用户昵称
    String merchantId;

    /**
     * merchantId comes first in the arguments although it is declared last; all five are Strings,
     * so a swapped order still compiles.
     */
    public ShopModifyRequest(String merchantId, String errorType, String errorContent, String userId, String userName) {
        this.merchantId = merchantId;
        this.errorType = errorType;
        this.errorContent = errorContent;
        this.userId = userId;
        this.userName = userName;
    }
}
