/*
 * Serializable read-only notice of a lottery result: message title and content, red envelope type
 * and id, company, lottery id and result id.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * Every field is a String, so any numeric id or type here must be parsed by its reader; each
 * getter returns null until a value arrives.
 */
public class LotteryNotify implements Serializable {
    private String msgTitle;
    private String msgContent;
    private String redEnvType;
    private String redId;
    private String company;
    private String lotteryId;
    private String lotteryResultId;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getRedEnvType() {
        return redEnvType;
    }

    public String getRedId() {
        return redId;
    }

    public String getCompany() {
        return company;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getLotteryResultId() {
        return lotteryResultId;
    }
}
