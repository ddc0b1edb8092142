/*
 * Holds one outgoing request: the command number, serial, target uid, JSON body and the framed
 * bytes built from that body, plus the RequestConfig and BaseRequest it belongs to. setJson and
 * setSerial rebuild data through frame, so data reflects the JSON as of the last such call; cmd
 * and uid are not part of the frame, and changing them leaves data as it was.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * One request to a hub or the server: command number, serial, target uid, JSON body and the packet bytes sent.
 */
public class Command {
    private int cmd;
    private long serial;
    private String uid;
    private JSONObject json;
    private byte[] data;
    private RequestConfig requestConfig;
    private BaseRequest request;

    public Command() {
    }

    public Command(int cmd, long serial, String uid, JSONObject json) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        // Going through setJson builds data at once, so getData returns the framed body right
        // after construction.
        setJson(json);
    }

    public int getCmd() {
        return cmd;
    }

    /** The command number, as the request settings read it. */
    public int getCode() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
        // With no JSON yet there is nothing to frame, so the serial is only kept in the field.
        if (json != null) {
            // Writes the serial into the body and reframes so the bytes carry it; any exception is
            // caught and ignored, and the field keeps the new serial either way.
            try {
                json.put("serial", serial);
                data = frame(json);
            } catch (Exception ignored) {
            }
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the live object: changing it afterwards does not update data until setJson or
     * setSerial runs again.
     */
    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
        this.data = json == null ? null : frame(json);
    }

    /** A frame of the hub protocol: "hd", the frame length (2 bytes, header included), the JSON text. */
    private static byte[] frame(JSONObject json) {
        byte[] payload = json.toString().getBytes(Charset.forName("UTF-8"));
        // Length counts the four header bytes too: a 10-byte body gives 14, written big-endian as
        // 0x00 0x0E; the two length bytes hold 16 bits, so a frame must stay at or below 65535
        // bytes.
        int length = payload.length + 4;
        byte[] frame = new byte[length];
        frame[0] = 0x68;
        frame[1] = 0x64;
        frame[2] = (byte) ((length >> 8) & 0xff);
        frame[3] = (byte) (length & 0xff);
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    public JSONObject getParams() {
        return json;
    }

    public byte[] getData() {
        return data;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "Command{cmd=" + cmd + ", serial=" + serial + ", uid=" + uid + ", json=" + json + "}";
    }
}
