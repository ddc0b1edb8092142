/*
 * Checks the hub wire format from both sides. A frame built by CommandBuilder is parsed back into
 * its JSON. A byte stream fed to PacketDecoder in irregular pieces is cut into whole frames, which
 * MessageDispatcher turns into BaseEvents on the default EventBus. The frame helper is also what
 * CloudPeer in HubServiceTest uses to write to the app. A frame is two head bytes, then a two-byte
 * big-endian length that counts the whole frame, then the UTF-8 JSON.
 */
package com.zenlavex.homemate.socket;

import com.torsano.jalrevio.AppTest;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hub protocol frames: what a command puts on the socket, how the stream is cut back into frames and answered. */
public class HubFrameTest extends AppTest {

    /** A request waiting for its answer, as the SDK's requests subscribe to the bus. */
    public static class Waiting {
        final List<BaseEvent> events = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and BaseEvent parameter, so an event of
         * that type or any subtype is added here.
         */
        public void onEvent(BaseEvent event) {
            events.add(event);
        }
    }

    /** One "hd" frame: head, length (head included), JSON. */
    public static byte[] frame(String json) {
        // The length is counted in encoded bytes, not characters, so non-ASCII JSON still gets the
        // correct length.
        byte[] payload = json.getBytes(Charset.forName("UTF-8"));
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x68;
        f[1] = 0x64;
        // The high byte of the total length, head included. For the first frame below, 47 JSON
        // bytes give 51, so byte 2 is 0 and byte 3 is 51; a length above 65535 cannot be expressed
        // in these two bytes.
        f[2] = (byte) (f.length >> 8);
        // The cast keeps only the low 8 bits of the length.
        f[3] = (byte) f.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        return f;
    }

    private static byte[] join(byte[]... parts) {
        // Auto-expand lets the joined frames grow past the 64 bytes allocated at the start.
        IoBuffer b = IoBuffer.allocate(64).setAutoExpand(true);
        for (byte[] p : parts) b.put(p);
        // flip turns the written bytes into the readable range before they are copied out.
        b.flip();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    @Test
    public void commandFrameCarriesItsNumberSerialAndArguments() throws Exception {
        Command command = CommandBuilder.deleteScene(RuntimeEnvironment.getApplication(), "hub-1", "7");
        byte[] data = command.getData();
        assertEquals(0x68, data[0]);
        assertEquals(0x64, data[1]);
        // The length field must equal the whole array, the four head bytes included.
        assertEquals(data.length, ((data[2] & 0xff) << 8) | (data[3] & 0xff));
        JSONObject json = new JSONObject(new String(data, 4, data.length - 4, "UTF-8"));
        assertEquals(197, json.getInt("cmd"));
        assertEquals("7", json.getString("sceneNo"));
        assertEquals("hub-1", command.getUid());
        // A later command gets a larger serial. The null context shows that building a command
        // works without one.
        assertTrue(CommandBuilder.deleteScene(null, "hub-1", "7").getSerial() > command.getSerial());
    }

    @Test
    public void streamIsCutIntoFramesAndAnswersReachTheWaitingRequest() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // Marks the session as connection-oriented with fragmentation, as TCP is, so a partial
        // frame may be held between decode calls.
        session.setTransportMetadata(new DefaultTransportMetadata("mina", "tcp", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        PacketDecoder decoder = new PacketDecoder();
        byte[] first = frame("{\"cmd\":16,\"serial\":41,\"uid\":\"hub-1\",\"status\":0}");
        byte[] second = frame("{\"cmd\":18,\"serial\":42,\"status\":26}");
        // The first 10 bytes of this frame are its 4 head bytes plus 6 bytes of JSON, so the cut
        // falls mid-body.
        byte[] third = frame("{\"cmd\":3,\"serial\":43,\"status\":0}");
        // a stray packet with a wrong head is dropped whole
        decoder.decode(session, IoBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6}), session.getDecoderOutput());
        // two frames glued together, then the first half of a third
        decoder.decode(session, IoBuffer.wrap(join(first, second, Arrays.copyOf(third, 10))), session.getDecoderOutput());
        // Only the two whole frames have been emitted; the stray packet produced nothing, and the
        // third frame's first part is still pending.
        assertEquals(2, session.getDecoderOutputQueue().size());
        // The rest of the third frame completes it, bringing the queue to three.
        decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(third, 10, third.length)), session.getDecoderOutput());

        Waiting request = new Waiting();
        List<BaseEvent> events = request.events;
        // The subscriber is registered before dispatch so no event is missed. It is unregistered
        // in finally so it does not linger on the shared default bus for other tests.
        EventBus.getDefault().register(request);
        try {
            MessageDispatcher dispatcher = new MessageDispatcher(RuntimeEnvironment.getApplication());
            for (Object f : session.getDecoderOutputQueue()) {
                dispatcher.dispatch(RuntimeEnvironment.getApplication(), (byte[]) f, "10.0.0.2", 8088);
            }
        } finally {
            EventBus.getDefault().unregister(request);
        }
        assertEquals(3, events.size());
        // Events come out in frame order, each carrying its answer's serial, and the serial is
        // what ties an answer to its request.
        assertArrayEquals(new long[]{41, 42, 43}, new long[]{events.get(0).getSerial(), events.get(1).getSerial(), events.get(2).getSerial()});
        assertEquals("hub-1", events.get(0).getUid());
        assertTrue(events.get(0).isSuccess());
        // Status 26 surfaces as the result and counts as failure, while status 0 in the first
        // frame counted as success.
        assertEquals(26, events.get(1).getResult());
        assertTrue(!events.get(1).isSuccess());
    }
}
