/*
 * Abstract Runnable base type that adds no members of its own.
 */
package com.torsano.accesscontrol.connection.core;

public abstract class RunnableTask implements Runnable {
}
