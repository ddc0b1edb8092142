package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.List;

/**
 * Lift over the device's Wi-Fi: sends the account and the allowed floors, one byte each, and waits
 * for the device's vibrate answer.
 */
public class UdpSecureStrategy extends WifiUdpOperateStrategy {
    private final byte[] vibrateCommand = CryptoUtils.hexToBytes("7E070201980121");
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
        byte[] body = CryptoUtils.concatBytes(account, floors);
        byte[] frame = CryptoUtils.concatBytes(new byte[]{0x7E, (byte) (body.length + 6), 0x02, 0x01, (byte) 0x98}, body);
        byte sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        return CryptoUtils.concatBytes(frame, new byte[]{sum});
    }

    @Override
    public boolean receiveResponse(DatagramSocket socket) throws Exception {
        byte[] data = new byte[7];
        socket.setSoTimeout(1000);
        socket.receive(new DatagramPacket(data, data.length));
        if (Arrays.equals(data, vibrateCommand)) {
            getSession().sendNotice(AccessControlManager.NoticeType.VIBRATE);
            reportStatus(1);
            getSession().postAction(6);
            return true;
        }
        return false;
    }

    @Override
    public void onNoResponse() {
        getSession().sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
        reportStatus(3);
        getSession().postAction(7);
    }
}
