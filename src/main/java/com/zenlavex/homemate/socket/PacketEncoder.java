/*
 * Turns each outgoing byte array into an IoBuffer for the session and logs its bytes as
 * comma-separated two-digit hex. An empty array is logged and nothing is written.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.util.MyLogger;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编码：将原始的消息对象转换为字节数据后再写入到TCP协议数据包中。
 */
public class PacketEncoder implements ProtocolEncoder {

    /**
     * Reused across encode calls and reset at the start of each one.
     */
    private StringBuffer hexBuilder = new StringBuffer();

    @Override
    public void dispose(IoSession session) throws Exception {
    }

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        // The cast assumes callers write byte arrays, as MinaSocket.send does.
        byte[] data = (byte[]) message;       //根据协议获取要发送的消息
        int length = data.length;
        if (length == 0) {
            MyLogger.commLog().e("encode()-即将发送的数据长度为0");
            return;
        }
        IoBuffer buffer = IoBuffer.allocate(5120).setAutoExpand(true);
        hexBuilder.setLength(0);
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            buffer.put(b);
            // Masking with 0xff prints negative bytes as two hex digits: byte -1 becomes ff, and
            // byte 10 becomes 0a after padding. The last byte gets no trailing comma.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            hexBuilder.append(hex).append(i == length - 1 ? "" : ",");
        }

        MyLogger.commLog().i("encode()-编码完成" + ",向IP:" + session.getRemoteAddress() + "写数据(" + data.length + "):" + hexBuilder.toString());
        // flip sets the limit to the bytes put and the position to 0, so the buffer holds exactly
        // data.length bytes for writing.
        buffer.flip();  //此处必须写这行，否则写出去的数据为空
        //将消息写入输出流
        try {
            out.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
