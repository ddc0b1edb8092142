/*
 * Checked exception that carries a service error code, "-1" unless set, and a service message.
 */
package com.torsano.oepay.core.request;

public class PayException extends Exception {

    public String code = "-1";
    /**
     * Separate from getMessage, which the constructor fixes to "PayException".
     */
    public String message;

    public PayException() {
        super("PayException");
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }
}
