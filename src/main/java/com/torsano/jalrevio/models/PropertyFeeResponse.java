/*
 * Response whose payload, through BaseResponse, is an ArrayList of PaymentInfo entries, each a
 * property fee bill with id, amount, total, term and pay status.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseResponse;
import java.util.ArrayList;

public class PropertyFeeResponse extends BaseResponse<ArrayList<PropertyFeeResponse.PaymentInfo>> {
    public static class PaymentInfo {
        /**
         * amount is a float while totalAmount is a double, so the same sum can round differently
         * in the two.
         */
        private float amount;
        private int id;
        private double totalAmount;
        private String payTerm;
        private int payStatus;

        public float getAmount() {
            return amount;
        }

        public int getId() {
            return id;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getPayTerm() {
            return payTerm;
        }

        public int getPayStatus() {
            return payStatus;
        }

        /**
         * The only setter, letting a caller update a bill's pay status in place.
         */
        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }
    }
}
