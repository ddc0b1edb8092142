/*
 * Parameter holder whose five constructors each fill a different subset of fields and leave the
 * rest null. Only the user-and-xid constructor and the five-argument constructor route xid through
 * setXid; the others leave xid null. There is no no-arg constructor, so every instance takes one
 * of these shapes.
 */
package com.torsano.jalrevio.models.request;

public class BaseParams {
    public String xid ; //非必传 参数
    public String userId ; //必传 参数
    public Integer pageNumber; // 页号
    public Integer pageSize; // 页数
    public String id ;
    public String areaId ;

    public String getXid() {

        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
    public BaseParams(String userId,String xid){
        this.userId= userId;
        this.setXid(xid);
    }

    /**
     * Arguments come as pageSize then pageNumber, the reverse of the four- and five-argument
     * constructors. For example, (10, 1) sets pageSize=10 and pageNumber=1, and userId stays null.
     */
    public BaseParams(Integer pageSize, Integer pageNumber) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public BaseParams(String userId, String id, String areaId) {
        this.userId = userId;
        this.id = id;
        this.areaId = areaId;
    }

    public BaseParams(String userId, Integer pageNumber, Integer pageSize, String areaId) {
        this.userId = userId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.areaId = areaId;
    }

    public BaseParams(String userId, Integer pageNumber, Integer pageSize, String areaId, String xid) {
        this.userId = userId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.areaId = areaId;
        this.setXid(xid);
    }
}
