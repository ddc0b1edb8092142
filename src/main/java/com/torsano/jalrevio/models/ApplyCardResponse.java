/*
 * Response whose typed payload is the nested Data class, bound through the type parameter of
 * BaseResponse; Data carries only a receipt string.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseResponse;

public class ApplyCardResponse extends BaseResponse<ApplyCardResponse.Data> {
    public static class Data {
        String receipt;

        public String getReceipt() {
            return receipt;
        }

        public void setReceipt(String receipt) {
            this.receipt = receipt;
        }
    }
}
