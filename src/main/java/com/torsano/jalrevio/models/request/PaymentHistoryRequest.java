/*
 * Holds a payment history query whose paging defaults to page 0 with 50 entries.
 */
package com.torsano.jalrevio.models.request;

public class PaymentHistoryRequest {
    public String xid;
    public String userId;
    public String businessId;
    public int pageNumber = 0;
    public int pageSize = 50;
}
