package com.torsano.jalrevio.models;

/**
 * Holds three order counts, unpaid, in process and history, as Strings behind plain getters and
 * setters.
 */
public class OrderTotal {

    /**
     * Counts are text, so a caller adding or comparing them must parse each one, and an unset
     * count is null.
     */
    private String notPayOrderNum;
    private String processOrderNum;
    private String historyOrderNum;

    public String getNotPayOrderNum() {
        return notPayOrderNum;
    }

    public void setNotPayOrderNum(String notPayOrderNum) {
        this.notPayOrderNum = notPayOrderNum;
    }

    public String getProcessOrderNum() {
        return processOrderNum;
    }

    public void setProcessOrderNum(String processOrderNum) {
        this.processOrderNum = processOrderNum;
    }

    public String getHistoryOrderNum() {
        return historyOrderNum;
    }

    public void setHistoryOrderNum(String historyOrderNum) {
        this.historyOrderNum = historyOrderNum;
    }
}
