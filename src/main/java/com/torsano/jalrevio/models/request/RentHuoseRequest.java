/*
 * Listing query: token, unitId, type and paging are plain fields that default to 0 or null. The
 * filters are boxed Integer, so an unset filter stays null instead of becoming 0.
 */
package com.torsano.jalrevio.models.request;

public class RentHuoseRequest {
    public String token;
    public int unitId;
    public int type;
    public int pageNo;
    public int pageSize;

    public Integer rentMin;
    public Integer rentMax;
    public Integer houseType1;
    public Integer rentTermType;
    public Integer decorGrade;
    public Integer payType;
    public Integer orientation;
    public Integer balcony;
    public Integer rentalType;
    public Integer elevator;
    public String limitIdsStr;

}
