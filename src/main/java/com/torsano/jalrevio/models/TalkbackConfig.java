/*
 * Talkback entry holding a name, telephone, type, type text and two int flags; every setter
 * returns this, so calls can be chained.
 */
package com.torsano.jalrevio.models;

public class TalkbackConfig {
    String name;
    String telephone;
    int type;
    String typeDesc;
    int isCall;
    /**
     * isFirst is only stored and returned; nothing in this class reads it.
     */
    int isFirst;

    public String getName() {
        return name;
    }

    public TalkbackConfig setName(String name) {
        this.name = name;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public TalkbackConfig setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public int getType() {
        return type;
    }

    public TalkbackConfig setType(int type) {
        this.type = type;
        return this;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public TalkbackConfig setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
        return this;
    }

    public int getIsCall() {
        return isCall;
    }

    public TalkbackConfig setIsCall(int isCall) {
        this.isCall = isCall;
        return this;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public TalkbackConfig setIsFirst(int isFirst) {
        this.isFirst = isFirst;
        return this;
    }

    /**
     * Returns true only when isCall is exactly -1: after setIsCall(-1) it returns true, while the
     * default 0 or a value of 1 gives false.
     */
    public boolean isDevice(){
        return this.isCall == -1;
    }
}
