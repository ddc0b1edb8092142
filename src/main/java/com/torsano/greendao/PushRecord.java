/*
 * Data holder for a PUSH_RECORD row: a nullable id that the DAO fills after insert, a message id
 * string, and a primitive time that is 0 when unset and always written.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "PUSH_RECORD" (greenDAO 2 style).
 */
public class PushRecord {

    private Long id;
    private String msgId;
    private long time;


    public PushRecord() {
    }

    public PushRecord(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the ID, MSG_ID, TIME column order used by PushRecordDao.readEntity.
     */
    public PushRecord(Long id, String msgId, long time) {
        this.id = id;
        this.msgId = msgId;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
