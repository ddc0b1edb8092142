package com.torsano.visitor.model.bean;

/**
 * Qiniu upload token answer; ImageUploader reads its "domain" and "uploadToken" from the JSON.
 */
public class QiNiuResponseVisitor {
    private String domain;
    private String uploadToken;

    public String getDomain() {
        return domain;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
