/*
 * Subclass of BaseReceiveExtras that carries a module and a suggestion feedback id. Accessors
 * exist only for the feedback id.
 */
package com.torsano.jalrevio.models;

/**
 * 意见反馈推送的附加信息
 */

public class FeedbackMsgReceiveExtras extends BaseReceiveExtras {
    private String module;
    private String suggestionFeedbackId;

    public String getSuggestionFeedbackId() {
        return suggestionFeedbackId;
    }

    public void setSuggestionFeedbackId(String suggestionFeedbackId) {
        this.suggestionFeedbackId = suggestionFeedbackId;
    }
}
