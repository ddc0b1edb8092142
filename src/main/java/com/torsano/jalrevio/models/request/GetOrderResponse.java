/*
 * Supplies the nested Data type as the type argument of BaseResponse.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseResponse;

public class GetOrderResponse extends BaseResponse<GetOrderResponse.Data> {
    /**
     * Read-only payload holding a serial number, an int id and a double amount, all filled by
     * reflection.
     */
    public static class Data {
        private String serialNo;
        private int id;
        private double amount;

        public String getSerialNo() {
            return serialNo;
        }

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }
    }
}
