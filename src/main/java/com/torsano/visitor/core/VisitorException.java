/*
 * A checked exception type that declares no constructors, so it can only be created without a
 * message or cause.
 */
package com.torsano.visitor.core;

public class VisitorException extends Exception {

	private static final long serialVersionUID = 2993592592897913321L;

}
