/*
 * Message state update request whose constructor takes xid and reqIds. reqIds has no getter or
 * setter, so the constructor is the only place it is set.
 */
package com.torsano.jalrevio.models.request;

public class UpdateMsgStateRequest {
    private String reqIds;
    private String xid;
    /**
     * isView, isDelete and flag are boxed, so each stays null until its setter is called and can
     * be told apart from an explicit 0.
     */
    private Integer isView;
    private Integer isDelete;
    private Integer flag;

    public UpdateMsgStateRequest(String xid, String reqIds) {
        this.xid = xid;
        this.reqIds = reqIds;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public Integer getIsView() {
        return isView;
    }

    public void setIsView(Integer isView) {
        this.isView = isView;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
