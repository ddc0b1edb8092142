/*
 * Strategy kind that MainTask action 4 gets from StrategyFactory and executes.
 */
package com.torsano.accesscontrol.core;

public interface OperateStrategy extends Strategy {
    public void execute();
}
