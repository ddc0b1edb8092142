/*
 * Splits the incoming byte stream into frames for MinaClientHandler. Each frame starts with two
 * marker bytes that read 6864 in hex, followed by a length field at offset 2. That length covers
 * the whole frame, including those four bytes. MINA's cumulative decoder keeps unread bytes and
 * calls doDecode again when it returns true with data left or when more data arrives.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解码：将原始的字节数据转换为语义消息，为后续的代码处理提供方便。
 */
public class PacketDecoder extends CumulativeProtocolDecoder {

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        //返回值：是否有剩余数据，即true说明数据多余一个消息的
        //返回false：in中数据包不完整，继续去读取数据再进行解析
        //返回true：该buf缓存中还有数据未解析，继续解析
        boolean result = false;
        int actualLen = in.remaining();
        // Four or fewer buffered bytes wait for more data, so even a complete frame of exactly
        // four bytes is held back.
        if (actualLen <= 4) {
            MyLogger.commLog().e("接收到的数据长度小于等于4,actualLen:" + actualLen);
        } else {
            byte[] header = new byte[4];
            // mark and reset peek at the header without consuming it, so the full frame, header
            // included, is read below.
            in.mark();
            in.get(header);
            in.reset();
            String headStr = StringUtil.bytesToHexString(header, 0, 2);
            if (!("6864".equals(headStr))) {
                // A bad marker consumes and logs everything buffered, dropping any frames behind
                // it. Nothing remains afterwards, so returning true ends this round.
                byte[] message = new byte[actualLen];
                in.get(message);
                MyLogger.commLog().e("head is wrong[" + headStr + "],"
                        + StringUtil.bytesToHexString(message));
                result = true;
            } else {
                int len = StringUtil.byte2Int(header, 2);
                // Example: with 30 bytes buffered and a length field of 20, the decoder emits 20
                // bytes and returns true for the remaining 10. A length field of 40 returns false
                // and waits for more data.
                if (len > actualLen) {
                    MyLogger.commLog().w("length is wrong."
                            + "数据的总长度Len[" + len + "]，"
                            + "实际接收到的长度actualLen：" + actualLen);
                } else {
                    byte[] message = new byte[len];

                    //把包从缓冲区读取到字节数组中
                    in.get(message);
                    //将解码完成后数据放入输出队列
                    out.write(message);
                    if (in.remaining() > 0) {
                        result = true;
                    }
                }
            }
        }
        return result; //粘包处理，true则继续解析剩余数据
    }

}
