/*
 * Collects filters for a house list query. Token, type and unit id come from the constructor and
 * the rest come from setters. Int filters start at 0 and limitIds starts as an empty list. The
 * setters return nothing and no getters exist.
 */
package com.torsano.jalrevio.models.request;

import java.util.ArrayList;
import java.util.List;

public class HouseListRequest {
    public HouseListRequest(String token, int type, int unitId) {
        this.token = token;
        this.type = type;
        this.unitId = unitId;
    }

    private String token;
    private int type;
    private int unitId;
    private int rentalType;
    private int houseType1;
    private int rentMin;
    private int orientation;
    private int decorGrade;
    private int elevator;
    private int balcony;
    private int payType;
    private int rentTermType;
    private int rentMax;
    private List<Integer> limitIds = new ArrayList<>();
    private Pager pager;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setRentalType(int rentalType) {
        this.rentalType = rentalType;
    }

    public void setHouseType1(int houseType1) {
        this.houseType1 = houseType1;
    }

    public void setRentMin(int rentMin) {
        this.rentMin = rentMin;
    }

    public void setRentMax(int rentMax) {
        this.rentMax = rentMax;
    }

    public void setRentTermType(int rentTermType) {
        this.rentTermType = rentTermType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDecorGrade(int decorGrade) {
        this.decorGrade = decorGrade;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    /**
     * Replaces the default empty list with the caller's reference, which may be null.
     */
    public void setLimitIds(List<Integer> limitIds) {
        this.limitIds = limitIds;
    }

    public void setBalcony(int balcony) {
        this.balcony = balcony;
    }

    /**
     * Pager is a non-static inner class, so creating one needs an enclosing HouseListRequest
     * instance.
     */
    private class Pager {
        private int pageNo;
        private int pageSize;

        {
            // The instance initializer runs before any setter can, so each new Pager starts at
            // page 1 with 20 items per page.
            this.pageNo = 1;
            this.pageSize = 20;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
