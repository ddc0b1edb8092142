/*
 * BaseRequest that carries a private qr value, settable only through setQr.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

public class DeviceRequest extends BaseRequest{
    private String qr ;
    public void setQr(String qr) {
        this.qr = qr;
    }
}
