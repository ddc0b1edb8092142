// Stands in for the Linphone SDK (org.linphone.core, not served): a text conversation; nothing is delivered here.
package org.linphone.core;

public class LinphoneChatRoom {
    private final String peer;

    LinphoneChatRoom(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(String message) {
    }

    public void destroy() {
    }
}
