/*
 * A serializable value holding a payment outcome: a status code, result text and a memo, filled by
 * the constructors or setters. toString renders them as "{resultCode:…,msg:…,memo:…}", so the
 * result field appears under the label msg.
 */
package com.torsano.oepay.core;

import java.io.Serializable;

public class PayResult implements Serializable {

    private static final long serialVersionUID = -1202245424870854237L;

    private String memo;

    private String resultStatus;

    private String result;

    public PayResult() {

    }

    public PayResult(String resultStatus) {
        super();
        this.resultStatus = resultStatus;
    }

    /**
     * The second argument is stored as result, which toString prints under "msg".
     */
    public PayResult(String resultStatus, String resultMsg) {
        super();
        this.resultStatus = resultStatus;
        this.result = resultMsg;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public String toString() {
        return "{resultCode:" + resultStatus + ",msg:" + result + ",memo:" + memo + "}";
    }

}
