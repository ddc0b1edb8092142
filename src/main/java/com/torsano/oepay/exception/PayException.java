/*
 * Checked exception for payment failures; it carries an optional message and no cause.
 */
package com.torsano.oepay.exception;

public class PayException extends Exception{
    private static final long serialVersionUID = 2993592592897913321L;

    public PayException() {}

    public PayException(String message) {
        super(message);
    }

}
