/*
 * A list of MessageBean entries, each a serializable message with request id, two type strings,
 * module, detail id, title, text, creation time and a view flag.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.List;

/**
 * MessageListBean itself is not Serializable, although its entries are.
 */
public class MessageListBean {
    /**
     * Public as well as returned by getList, so it can be replaced directly; getList returns this
     * same list object, or null if never set.
     */
    public List<MessageListBean.MessageBean> list;

    public List<MessageListBean.MessageBean> getList() {
        return list;
    }

    public static class MessageBean implements Serializable {
        private String reqId;
        private String typeB;
        private int isView;
        private String typeC;
        private String module;
        private String detailId;
        private String title;
        private String message;
        /**
         * A long time value, zero when never set.
         */
        private long createTime;

        public String getReqId() {
            return reqId;
        }

        public String getTypeB() {
            return typeB;
        }

        public int getIsView() {
            return isView;
        }

        /**
         * The only setter in MessageBean, so a reader can update the view flag in place; this
         * class gives its int values no meaning.
         */
        public void setIsView(int isView) {
            this.isView = isView;
        }

        public String getTypeC() {
            return typeC;
        }

        public String getModule() {
            return module;
        }

        public String getDetailId() {
            return detailId;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
