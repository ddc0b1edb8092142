/*
 * Checked exception that carries only a message describing the access failure.
 */
package com.torsano.accesscontrol.cnew.exception;

/**
 * 访问异常
 */
public class AccessException extends Exception {

    public AccessException(String message) {
        super(message);
    }
}
