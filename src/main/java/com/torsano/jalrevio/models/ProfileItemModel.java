/*
 * Describes one profile list item: a name, an int icon value, a FunctionConfig permission, an int
 * filter and an optional MessageObserver.MsgCountReceiver, each with a getter and setter.
 */
package com.torsano.jalrevio.models;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.common.tools.MessageObserver;

public class ProfileItemModel {

    /**
     * 名字
     */
    private String itemName;
    /**
     * 图标
     */
    private int itemIco;
    /**
     * 权限
     */
    private FunctionConfig permission;

    /**
     * Starts at -1 rather than 0, and the constructor leaves it there until setFilter runs.
     */
    private int filter = -1;

    /**
     * Not set by the constructor, so it stays null until setMsgCountReceiver is called.
     */
    private MessageObserver.MsgCountReceiver msgCountReceiver;

    /**
     * Sets name, icon and permission only; the assignment order differs from the argument order,
     * which has no effect.
     */
    public ProfileItemModel(String itemName, int itemIco, FunctionConfig permission) {
        this.itemIco = itemIco;
        this.itemName = itemName;
        this.permission = permission;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemIco() {
        return itemIco;
    }

    public void setItemIco(int ico) {
        this.itemIco = ico;
    }

    public FunctionConfig getPermission() {
        return permission;
    }

    public void setPermission(FunctionConfig permission) {
        this.permission = permission;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public MessageObserver.MsgCountReceiver getMsgCountReceiver() {
        return msgCountReceiver;
    }

    public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
        this.msgCountReceiver = msgCountReceiver;
    }
}
