/*
 * Builds a UDP request for the device found at the connection record's address and turns the
 * 7-byte reply into an integer result code. buildPacket joins a fixed header, the configured
 * username, the device serial and password, then appends a one-byte additive checksum. parseReply
 * reads one reply per call, with a timeout that grows on every call.
 */
package com.torsano.accesscontrol.connection.core;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.lib.helper.CryptoUtils;

public class UdpCommandTask extends UdpDoorTask {
    /**
     * Replies are compared byte for byte against these three arrays. Any other 7 bytes map to 11.
     */
    private final byte[] replyCodeZero = CryptoUtils.hexToBytes("7E070201980020");
    private final byte[] replyCodeOne = CryptoUtils.hexToBytes("7E070201980121");
    private final byte[] replyCodeTwo = CryptoUtils.hexToBytes("7E070201980222");

    /**
     * Counts parseReply calls on this instance and is never reset, so each later receive waits
     * longer.
     */
    private int attemptCount = 0;
    /**
     * Field initializers run after the superclass constructor returns, so getSettings() is already
     * usable here. The cast throws if the settings are not a LabeledDeviceConfig.
     */
    LabeledDeviceConfig model = (LabeledDeviceConfig) getSettings();

    public UdpCommandTask(final TaskThread thread, DeviceFilter filter) {

        super(thread, filter);

    }

    @Override
    public byte[] buildPacket() throws Exception {

        DeviceSettings deviceSettings = (DeviceSettings) model.findDevice(getConnectConfig().getRecord().getAddress());

        byte[] reserve = new byte[12];
        byte[] crc = "CDEF".getBytes();
        byte[] header = new byte[]{0x7E, 0x3E, 0x02, 0x01, (byte) 0x88};
        byte[] userNameByte = model.getUsername().getBytes();
        // The serial number must be a decimal integer string, or a NumberFormatException reaches
        // the caller.
        byte[] indexNumber = CryptoUtils.intToBytesLE(Integer.parseInt(deviceSettings.getSerialNumber()));
        byte[] tagHead1 = CryptoUtils.concatBytes(userNameByte, indexNumber, crc);
        byte[] tagHead2 = CryptoUtils.concatBytes(indexNumber, reserve, CryptoUtils.hexToBytes(deviceSettings.getPassword()));


        String body = CryptoUtils.bytesToHex(tagHead2);
        log("DATA->" + body);
        byte[] head = CryptoUtils.concatBytes(tagHead1, tagHead2);
        // The username bytes appear twice: once right after the header, and again at the start of
        // tagHead1.
        byte[] sendData = CryptoUtils.concatBytes(header, userNameByte, head);


        // The sum wraps modulo 256. For example, 0x7E (126) + 0x3E (62) = 188, which is stored as
        // the byte 0xBC (-68).
        byte verifyCode = 0;
        for (int i = 0; i < sendData.length; i++) {
            verifyCode += sendData[i];
        }

        return CryptoUtils.concatBytes(sendData, new byte[]{verifyCode});
    }

    @Override
    public int parseReply(DatagramSocket socket) throws Exception {
        attemptCount++;
        byte[] responseData = new byte[7];
        //接收服务器反馈数据
        DatagramPacket datagramPacket = new DatagramPacket(responseData, responseData.length);
        // The first call waits 300 ms and the second 400 ms. A timeout throws
        // SocketTimeoutException to the caller.
        socket.setSoTimeout(attemptCount * 100 + 200);
        // A longer datagram is cut to its first 7 bytes; a shorter one leaves the remaining bytes
        // as zero.
        socket.receive(datagramPacket);
        String data = CryptoUtils.bytesToHex(responseData);
        log("receive->" + data);
        if (Arrays.equals(responseData, replyCodeOne)) {
            return 1;
        } else if (Arrays.equals(responseData, replyCodeTwo)) {
            return 12;
        } else if (Arrays.equals(responseData, replyCodeZero)) {
            return 8;
        } else {
            return 11;//未知
        }
    }

}
