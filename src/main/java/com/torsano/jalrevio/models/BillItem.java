/*
 * Read-only record of one bill entry: trade number and date, type, amount, name, logo URL, status
 * and isFirst, each with a getter only.
 */
package com.torsano.jalrevio.models;

public class BillItem {
    private String curretnDate;
    private String trade_no;
    private int type;
    /**
     * A boxed Double, so getAmount can return null, and unboxing that into a double throws
     * NullPointerException.
     */
    private Double amount;
    private String name;
    private long trade_date;
    private String logo_url;
    private int status;
    private int isFirst;

    public String getCurretnDate() {
        return curretnDate;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public long getTrade_date() {
        return trade_date;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getStatus() {
        return status;
    }

    public int getIsFirst() {
        return isFirst;
    }
}
