/*
 * Serializable reply to a push request, holding a code, an rId and a Data block whose pushList
 * holds PushParams entries. Every setter returns its own object so calls can be chained.
 */
package com.talleno.pushlib.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PushResponse implements Serializable {

    private int code;
    private Data data;
    private int rId;

    public int getCode() {
        return code;
    }

    public PushResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public Data getData() {
        return data;
    }

    public PushResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public int getrId() {
        return rId;
    }

    public PushResponse setrId(int rId) {
        this.rId = rId;
        return this;
    }

    /**
     * Data is also Serializable, so it can be serialized together with the enclosing response.
     */
    @Keep
    public static class Data  implements Serializable {
        private List<PushParams> pushList;

        public List<PushParams> getPushList() {
            return pushList;
        }
        public Data setPushList(List<PushParams> pushList) {
            this.pushList = pushList;
            return this;
        }
    }
}
