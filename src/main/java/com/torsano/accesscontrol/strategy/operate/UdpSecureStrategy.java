package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.util.List;

/**
 * Lift over the device's Wi-Fi: sends the account and the allowed floors, one byte each, and waits
 * for the device's vibrate answer.
 */
public class UdpSecureStrategy extends VibrateUdpStrategy {
    private final ListCommand command;

    public UdpSecureStrategy(ListCommand command) {
        super(command.getServerIp(), command.getServerPort());
        this.command = command;
    }

    @Override
    public byte[] buildPacket() throws Exception {
        byte[] account = (command.getUsername() == null ? "" : command.getUsername()).getBytes();
        List<Integer> ids = command.getIds();
        byte[] floors = new byte[ids == null ? 0 : ids.size()];
        for (int i = 0; i < floors.length; i++) {
            floors[i] = ids.get(i).byteValue();
        }
        return frame((byte) 0x98, CryptoUtils.concatBytes(account, floors));
    }
}
