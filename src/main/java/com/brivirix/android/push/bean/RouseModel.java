/*
 * A serializable bean with one integer, typeC, that Gson fills from push content before it is
 * handed to RouseHelper.rouse.
 */
package com.brivirix.android.push.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class RouseModel implements Serializable {
    private int typeC;

    public int getTypeC() {
        return typeC;
    }

    /**
     * Returns this so calls can be chained.
     */
    public RouseModel setTypeC(int typeC) {
        this.typeC = typeC;
        return this;
    }
}
