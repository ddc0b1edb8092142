package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.lib.helper.CryptoUtils;

/**
 * Remote door over the device's Wi-Fi: sends the open frame (account and door number) and waits
 * for the device's vibrate answer.
 */
public class UdpDoorStrategy extends VibrateUdpStrategy {
    private final RemoteOpenCommand command;

    public UdpDoorStrategy(RemoteOpenCommand command) {
        super(command.getServerIp(), command.getServerPort());
        this.command = command;
    }

    @Override
    public byte[] buildPacket() throws Exception {
        byte[] account = (command.getUsername() == null ? "" : command.getUsername()).getBytes();
        byte[] doorNo = (command.getDoorNo() == null ? "" : command.getDoorNo()).getBytes();
        return frame((byte) 0x88, CryptoUtils.concatBytes(account, doorNo));
    }
}
