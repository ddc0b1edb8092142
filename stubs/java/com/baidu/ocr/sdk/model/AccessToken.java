// Stands in for the Baidu OCR SDK (com.baidu.ocr.sdk.model, not served): the service token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() { return accessToken; }
}
