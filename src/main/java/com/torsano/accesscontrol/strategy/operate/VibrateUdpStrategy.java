package com.torsano.accesscontrol.strategy.operate;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.lib.helper.CryptoUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

/**
 * A Wi-Fi device operation that sends one frame and is settled by the device's vibrate answer;
 * without it the user is asked to retry near the door.
 */
public abstract class VibrateUdpStrategy extends WifiUdpOperateStrategy {
    private final byte[] vibrateCommand = CryptoUtils.hexToBytes("7E070201980121");

    public VibrateUdpStrategy(String ip, int port) {
        super(ip, port);
    }

    /**
     * The device's frame: 7E, the length, 02 01, the command byte, the body, and the byte sum of
     * all of those.
     */
    protected static byte[] frame(byte commandByte, byte[] body) {
        byte[] frame = CryptoUtils.concatBytes(new byte[]{0x7E, (byte) (body.length + 6), 0x02, 0x01, commandByte}, body);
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
