/*
 * Pairs an xid with the qrCode text, each stored unchanged by its setter.
 */
package com.torsano.jalrevio.models.request;

public class ScanQrCodeRequest {
    private String xid;
    private String qrCode;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
