/*
 * Holds an int id, a string unitId and an int isRefresh flag, each stored by its setter without
 * checks.
 */
package com.torsano.jalrevio.models.request;

public class NoticeDetailRequest {
    private int id;
    private String unitId;
    private int isRefresh;

    public void setId(int id) {
        this.id = id;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }
}
