/*
 * Holds a share id and a flag string, both fixed at construction with no accessors.
 */
package com.torsano.jalrevio.models.request;

public class RecordShareRequest {
    private String shareId;
    private String flag;

    public RecordShareRequest(String shareId, String flag) {
        this.shareId = shareId;
        this.flag = flag;
    }
}
