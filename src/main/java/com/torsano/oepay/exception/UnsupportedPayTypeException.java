/*
 * Checked exception thrown by OrderHelper and PayDispatcher when a pay type has no handling
 * branch.
 */
package com.torsano.oepay.exception;

public class UnsupportedPayTypeException extends Exception{
	private static final long serialVersionUID = -6400217059048598746L;
    
	public UnsupportedPayTypeException() {}

    public UnsupportedPayTypeException(String message) {
        super(message);
    }

}
