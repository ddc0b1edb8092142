/*
 * Sends a text record for a device over UDP and interprets the single reply. buildPacket assembles
 * the datagram from sendWithRetry: a fixed five-byte header, the device number, the GB2312 text
 * passed through CryptoUtils.padBytes, and a trailing one-byte checksum. receiveResponse waits up
 * to two seconds for a 7-byte reply and signals success to the session only when it equals key.
 * onNoResponse sends the session a different notice, status and action.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PlateUploadStrategy extends WifiUdpOperateStrategy {

    /**
     * Compared byte for byte against the 7-byte receive buffer in receiveResponse; no other reply
     * counts as success.
     */
    private final byte[] key = CryptoUtils.hexToBytes("7E0702014601CF");

    private TextCommand model;

    public PlateUploadStrategy(TextCommand model) {
        super(model.getServerIp(), model.getServerPort());
        this.model = model;
    }

    @Override
    public byte[] buildPacket() throws Exception {
        return sendWithRetry();
    }

    @Override
    public boolean receiveResponse(DatagramSocket socket) throws Exception {
        boolean success = true;
        // A longer datagram is cut to its first 7 bytes, and a shorter one leaves the tail of this
        // freshly zeroed buffer at zero.
        byte[] bs = new byte[7];
        DatagramPacket packet = new DatagramPacket(bs, bs.length);
        // receive blocks at most 2000 ms and then throws SocketTimeoutException rather than
        // returning false.
        socket.setSoTimeout(2000);
        socket.receive(packet);
        Log.d("AccessControl", "receive->" + CryptoUtils.bytesToHex(bs));

        if (Arrays.equals(bs, key)) {
            getSession().sendNotice(AccessControlManager.NoticeType.VIBRATE);
            reportStatus(1);
            getSession().postAction(6);
        } else success = false;
        return success;
    }

    /**
     * Failure path: upload-failed notice, status 3 and action 7, in the same order as the success
     * branch of receiveResponse.
     */
    @Override
    public void onNoResponse() {
        getSession().sendNotice(AccessControlManager.NoticeType.UPLOAD_PLATE_FAILED);
        reportStatus(3);
        getSession().postAction(7);
    }

    private byte[] sendWithRetry() throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException {
        byte sign;
        byte[] mac, pay;
        byte[] send;
        byte[] data;

        // getBytes() uses the platform default charset here, while the text below is forced to
        // GB2312.
        data = model.getDeviceNo().getBytes();
        // Throws UnsupportedEncodingException if the runtime lacks the GB2312 charset.
        pay = model.getText().getBytes("GB2312");
        pay = CryptoUtils.padBytes(pay, 10);
        data = CryptoUtils.concatBytes(data, pay);
        byte[] flag = new byte[]{
                (byte) 0x7E,
                (byte) 0x18,
                (byte) 0x02,
                (byte) 0x01,
                (byte) 0x36
        };
        send = CryptoUtils.concatBytes(flag, data);

        // 校验和：所有字节累加
        sign = 0;
        // sign is a byte, so the sum wraps modulo 256: 0x7E + 0x18 = 150 is stored as -106 (0x96),
        // and only the low 8 bits of the total survive.
        for (byte b : send) {
            sign += b;
        }
        mac = new byte[1];
        mac[0] = sign;
        // The checksum covers header and data and is appended last, so it is not part of its own
        // sum.
        send = CryptoUtils.concatBytes(send, mac);
        return send;
    }
}
