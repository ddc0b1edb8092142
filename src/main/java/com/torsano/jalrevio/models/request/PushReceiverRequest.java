/*
 * Carries an upload payload string for xid, with the method preset to "data.report.upload" and
 * changeable through setMethod.
 */
package com.torsano.jalrevio.models.request;

public class PushReceiverRequest{
    public String method = "data.report.upload";

    public String xid;
    public String datas;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Prints method, xid and datas in quotes under the label DeliveryReceiverBean, so a null value
     * appears as 'null'.
     */
    @Override
    public String toString() {
        return "DeliveryReceiverBean{" +
                "method='" + method + '\'' +
                ", xid='" + xid + '\'' +
                ", datas='" + datas + '\'' +
                '}';
    }

}
