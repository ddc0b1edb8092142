package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.OperateStrategy;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.model.ListCommand;

/**
 * Lift by BLE advert: the floors went out in the connect step's advert (BleAdvertStrategy), so
 * this step only confirms it: vibrate notice, status 1 and the success action 6.
 */
public class BleDbokStrategy implements OperateStrategy {
    private final ListCommand command;
    private TaskHost host;

    public BleDbokStrategy(ListCommand command) {
        this.command = command;
    }

    @Override
    public void start(TaskHost host) {
        this.host = host;
    }

    @Override
    public void execute() {
        host.log("lift advert sent for " + (command.getIds() == null ? 0 : command.getIds().size()) + " floors");
        host.sendNotice(AccessControlManager.NoticeType.VIBRATE);
        host.uploadRecord(1);
        host.postAction(6);
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void stop() {
    }
}
