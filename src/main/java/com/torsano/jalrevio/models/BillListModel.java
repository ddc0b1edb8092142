/*
 * Groups BillItem entries under one date string. getList returns null when no list was set.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class BillListModel {
    private String date;
    private List<BillItem> list;

    public String getDate() {
        return date;
    }

    public List<BillItem> getList() {
        return list;
    }
}
