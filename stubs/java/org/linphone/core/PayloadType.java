// Stands in for the Linphone SDK (org.linphone.core, not served): an audio or video codec.
package org.linphone.core;

public class PayloadType {
    private final String mime;
    private final int rate;

    public PayloadType(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    public String getMime() {
        return mime;
    }

    public int getRate() {
        return rate;
    }
}
