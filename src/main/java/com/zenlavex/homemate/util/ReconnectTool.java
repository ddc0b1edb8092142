/*
 * Classifies integer disconnect reason codes against two fixed lists. One decides whether the app
 * may reconnect to the cloud by itself, and the other whether it may send a key request without
 * dropping the connection.
 */
package com.zenlavex.homemate.util;

public class ReconnectTool {
    /**
     * 判断能否直接连接云端(能否自动去取密钥进行重连)
     *
     * @param reason
     * @return
     */
    public static boolean canReconnect(int reason) {
        // The listed codes return false; any other code, including unknown ones, allows a
        // reconnect.
        switch (reason) {
            case 0:
            case 2:
            case 56:
            case 31:
            case 42:
            case 68:
            case 53:
            case 69:
            case 82:
            case 22:
            case 83:
            case 183:
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否能够发送取密钥请求(可能外网连接出现了问题,不需要做断开重连操作)
     * @param reason
     * @return
     */
    public static boolean canReconnectRequestKey(int reason) {
        // The default here is the reverse: only these six codes return true. Codes 68 and 69
        // appear in both lists.
        switch (reason) {
            case 69:
            case 68:
            case 51:
            case 123:
            case 50:
            case 49:
                return true;
            default:
                return false;
        }
    }
}
