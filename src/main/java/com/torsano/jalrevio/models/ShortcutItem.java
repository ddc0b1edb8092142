/*
 * Describes one shortcut entry: a name, an icon given either as an int resource or as a string,
 * and one of several ways to act on it, namely a target class, an Intent or a click listener. It
 * can also carry optional message-count hooks. Each constructor fills only its own subset of
 * fields, and everything else stays null or zero. icon stays at -1 and funcCode at 0 unless they
 * are set.
 */
package com.torsano.jalrevio.models;

import android.content.Intent;
import android.view.View;

import com.torsano.jalrevio.common.tools.MessageObserver;

public class ShortcutItem {

    /**图标*/
    private int icon = -1;
    /**名称*/
    private String name;
    /**功能代码*/
    private short funcCode = 0;
    /** 图标的字符串**/
    private String iconStr;
    /**ID*/
    private int id;

    /**意图*/
    private Intent intent;

    /**点击监听*/
    private OnSelectionClickListener onSelectionClickListener;

    /**目标页面*/
    private Class targetClass;

    /**消息数回调*/
    private MessageObserver.MsgCountReceiver msgCountReciver;

    /**
     * msgAction defaults to 0 and is only stored and returned here.
     */
    private int msgAction ;

    /**
     * Leaves every field at its default, so the item must be filled through setters.
     */
    public ShortcutItem(){}

    public ShortcutItem(int id,String name){
        this.id = id;
        this.name = name;
    }

    public ShortcutItem(Class targetClass, int icon, String name){
        this.targetClass = targetClass;
        this.icon = icon;
        this.name = name;
    }

    public ShortcutItem(String name, int icon,Intent intent){
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    public ShortcutItem(String name, int icon,OnSelectionClickListener listener) {
        this.name = name;
        this.icon = icon;
        this.onSelectionClickListener = listener;
    }

    /**
     * Takes an icon string instead of a resource id, so icon keeps its -1 default and readers must
     * check iconStr instead.
     */
    public ShortcutItem(String name, String iconStr,Intent intent) {
        this.name = name;
        this.iconStr = iconStr;
        this.intent = intent;
    }

    public OnSelectionClickListener getOnSelectionClickListener() {
        return onSelectionClickListener;
    }

    public void setOnSelectionClickListener(OnSelectionClickListener onSelectionClickListener) {
        this.onSelectionClickListener = onSelectionClickListener;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public short getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(short funcCode) {
        this.funcCode = funcCode;
    }

    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MessageObserver.MsgCountReceiver getMsgCountReciver() {
        return msgCountReciver;
    }

    public void setMsgCountReciver(MessageObserver.MsgCountReceiver  msgCountReciver) {
        this.msgCountReciver = msgCountReciver;
    }

    public int getMsgAction() {
        return msgAction;
    }

    public void setMsgAction(int msgAction) {
        this.msgAction = msgAction;
    }

    /**
     * Callback for a click on the item, receiving the clicked view and its position; an item built
     * with a listener only stores it in onSelectionClickListener, and the caller must invoke it.
     */
    public static interface OnSelectionClickListener {
        public abstract void onSelectionClick(View view, int position);
    }

}
