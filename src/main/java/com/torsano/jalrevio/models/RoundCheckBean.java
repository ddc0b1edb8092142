/*
 * Wraps a list of ListBean entries, each describing one event with codes, int status values,
 * creator details and a begin and end date as text. The outer list is getter-only, so it stays
 * null until a reflective mapper fills it. Most entry fields also have setters, so callers can
 * edit entries in place after loading. Each entry also carries an expand flag that starts false
 * and changes only through setExpand.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class RoundCheckBean {
    /**
     * Null until filled by reflection, and no setter exists, so code that iterates this list must
     * handle null when nothing was loaded.
     */
    private List<RoundCheckBean.ListBean> list;

    public List<RoundCheckBean.ListBean> getList() {
        return list;
    }

    /**
     * Mutable entry: every field has a setter except businessType, beginDate and endDate, which
     * can only be read.
     */
    public static class ListBean {
        private String eventCode;
        private int type;
        private int status;
        private String optContent;
        private int result;
        private String creator;
        private int creatorType;
        private String doUserName;
        private String orderNum;
        private int businessType;
        /**
         * The begin and end dates stay raw text and are never parsed here, so any format check
         * belongs to the code that reads them.
         */
        private String beginDate;
        private String endDate;
        /**
         * Starts false and is not derived from any other field; it changes only through setExpand
         * or a reflective write.
         */
        private boolean expand;

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOptContent() {
            return optContent;
        }

        public void setOptContent(String optContent) {
            this.optContent = optContent;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public String getDoUserName() {
            return doUserName;
        }

        public void setDoUserName(String doUserName) {
            this.doUserName = doUserName;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
