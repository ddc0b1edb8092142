/*
 * Supplies MINA's codec filter with a new PacketEncoder and PacketDecoder on each request. As a
 * result, the encoder's hex log buffer is not shared between those requests.
 */
package com.zenlavex.homemate.socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 编码解码工厂:数据绑定编码器和解码器，由编码器和解码器对数据进行相关处理
 */
public class PacketCodecFactory implements ProtocolCodecFactory {

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return new PacketDecoder();
    }


    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return new PacketEncoder();
    }
}
