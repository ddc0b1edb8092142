package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

/**
 * Remote door over the device's Wi-Fi: sends the open frame (account and door number) and waits
 * for the device's vibrate answer.
 */
public class UdpDoorStrategy extends WifiUdpOperateStrategy {
    private final byte[] vibrateCommand = CryptoUtils.hexToBytes("7E070201980121");
    private final RemoteOpenCommand command;

    public UdpDoorStrategy(RemoteOpenCommand command) {
        super(command.getServerIp(), command.getServerPort());
        this.command = command;
    }

    @Override
    public byte[] buildPacket() throws Exception {
        byte[] account = (command.getUsername() == null ? "" : command.getUsername()).getBytes();
        byte[] doorNo = (command.getDoorNo() == null ? "" : command.getDoorNo()).getBytes();
        byte[] body = CryptoUtils.concatBytes(account, doorNo);
        byte[] frame = CryptoUtils.concatBytes(new byte[]{0x7E, (byte) (body.length + 6), 0x02, 0x01, (byte) 0x88}, body);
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
