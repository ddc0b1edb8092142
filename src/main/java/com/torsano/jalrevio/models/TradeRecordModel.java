/*
 * Read-only bill record holding a list of BillItem entries, an image link and a balance as a
 * double, all filled by reflection.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class TradeRecordModel {
    private List<BillItem> list;
    private String imgUrl;
    private double balance;

    public List<BillItem> getList() {
        return list;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getBalance() {
        return balance;
    }
}
