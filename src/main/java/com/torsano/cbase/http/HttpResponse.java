/*
 * Response model with an integer errcode and a message, which CHttpBaseAction reads to route
 * results. Errcode starts at -1, but the only constructor sets it.
 */
package com.torsano.cbase.http;

public class HttpResponse extends BaseModel {

    private int errcode = -1;

    private String errmsg;

    /**
     * Stays -1 until setSucceed is called, and isSucceed does not read it.
     */
    private int succeed = -1;

    protected HttpResponse(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    /**
     * Only 22000 counts here, while CHttpBaseAction also treats 24041 and 24127 as success.
     */
    public boolean isSucceed() {
        return errcode == 22000;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
