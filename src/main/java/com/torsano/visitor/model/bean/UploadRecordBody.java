/*
 * Serializable holder for a single record-list string, exposed through a getter and setter so it
 * can move through Java serialization.
 */
package com.torsano.visitor.model.bean;

import java.io.Serializable;

public class UploadRecordBody implements Serializable {

    private String recordListStr;
    public String getRecordListStr() {
        return recordListStr;
    }

    public void setRecordListStr(String recordListStr) {
        this.recordListStr = recordListStr;
    }
}
