/*
 * Write-only request pairing xid with QR code info text. Both stay null until set.
 */
package com.torsano.jalrevio.models.request;

public class ChinaComPayQrRequest {
    private String xid;
    private String qrcodeInfo;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setQrcodeInfo(String qrcodeInfo) {
        this.qrcodeInfo = qrcodeInfo;
    }
}
