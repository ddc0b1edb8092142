/*
 * Adds three int fields, pageSize, pos and park, to whatever BaseParkRequest holds, each with a
 * plain getter and setter and each 0 until set.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class RentBillRequest extends BaseParkRequest {

    /**
     * pageSize and pos are paging values, and nothing here checks their range.
     */
    private int pageSize;
    private int pos;
    private int park;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPark() {
        return park;
    }

    public void setPark(int park) {
        this.park = park;
    }
}
