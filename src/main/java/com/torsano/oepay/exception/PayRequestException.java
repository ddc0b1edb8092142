/*
 * Checked exception declared by OrderHelper's order builders; it carries only an optional message.
 */
package com.torsano.oepay.exception;

public class PayRequestException extends Exception{
    private static final long serialVersionUID = 2993592592897913321L;

    public PayRequestException() {}

    public PayRequestException(String message) {
        super(message);
    }

}
