// Stands in for Huawei HMS push (com.huawei.hms.support.api.push, not served): the result of a token request.
package com.huawei.hms.support.api.push;

public class TokenResult {
    public static class TokenResp {
        private String token;

        public String getToken() {
            return token;
        }
    }

    private final TokenResp tokenRes = new TokenResp();

    public TokenResp getTokenRes() {
        return tokenRes;
    }
}
