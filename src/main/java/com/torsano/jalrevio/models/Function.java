/*
 * A function entry pairs a FunctionConfig with a default image and one click action: a target
 * class, an Intent, or an OnFunctionClick listener. Flags say whether login, or login plus an
 * approved house, is needed first. The object also holds a show type, a message count receiver and
 * a message filter. Each constructor sets only some fields, and the rest keep their starting
 * values: defaultImg and filter at -1, both flags false, object fields null.
 */
package com.torsano.jalrevio.models;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.common.tools.MessageObserver;

import java.io.Serializable;

public class Function implements Serializable{

    /**
     * Stays -1 when the single-argument constructor is used, because no image is supplied there.
     */
    private int defaultImg = -1;
    private Class target;//点击事件跳转的页面
    private Intent intent;//点击事件跳转的意图
    private FunctionConfig netConfig;//功能配置
    private OnFunctionClick listener;//点击监听
    private boolean isNeedLogin = false;//点击后是否要求登录
    private boolean isNeedHouse = false;//点击后是否要求登录且入住审核通过
    private Integer isShowType;//配合外部+号按钮服等出现
    /**
     * Null unless setMsgCountReceiver is called. No constructor sets it.
     */
    private MessageObserver.MsgCountReceiver msgCountReceiver;
    private int filter = -1;//消息过滤条件 -1不过滤 0旧接口 1家人圈时间 2已读消息

    /**
     * Sets only the config. Target, intent and listener all stay null, and both flags stay false.
     */
    public Function(FunctionConfig netConfig) {
        this.netConfig = netConfig;
    }

    public Function(FunctionConfig netConfig,int defaultImg,Class target){
        this.defaultImg = defaultImg;
        this.target = target;
        this.netConfig = netConfig;
    }

    /**
     * Sets a target class plus the login flag. intent and listener stay null.
     */
    public Function(FunctionConfig netConfig,int defaultImg,Class target,boolean isNeedLogin){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.target = target;
        this.isNeedLogin = isNeedLogin;
    }

    public Function(FunctionConfig netConfig,int defaultImg,Class target,boolean isNeedLogin,boolean isNeedHouse){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.target = target;
        this.isNeedLogin = isNeedLogin;
        this.isNeedHouse = isNeedHouse;
    }

    /**
     * Sets the listener instead of a target or intent. Both flags stay false, since this
     * constructor takes neither.
     */
    public Function(FunctionConfig netConfig,int defaultImg,OnFunctionClick listener){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.listener = listener;
    }

    /**
     * The Intent-based constructors set intent and leave target and listener null.
     */
    public Function(FunctionConfig netConfig, int defaultImg, Intent intent, boolean isNeedLogin){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.intent = intent;
        this.isNeedLogin = isNeedLogin;
    }


    public Function(FunctionConfig netConfig,int defaultImg,Intent intent,boolean isNeedLogin,boolean isNeedHouse){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.intent = intent;
        this.isNeedLogin = isNeedLogin;
        this.isNeedHouse = isNeedHouse;
    }

    public Function(FunctionConfig netConfig,int defaultImg,Intent intent){
        this.netConfig = netConfig;
        this.defaultImg = defaultImg;
        this.intent = intent;
    }

    /**
     * There is no setter for this flag. Only the two five-argument constructors can set it to
     * true.
     */
    public boolean isNeedHouse() {
        return isNeedHouse;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public Class getTarget() {
        return target;
    }

    public void setTarget(Class target) {
        this.target = target;
    }

    public OnFunctionClick getListener() {
        return listener;
    }

    public void setListener(OnFunctionClick listener) {
        this.listener = listener;
    }

    public FunctionConfig getNetConfig() {
        return netConfig;
    }

    public void setNetConfig(FunctionConfig netConfig) {
        this.netConfig = netConfig;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public Integer getIsShowType() {
        return isShowType;
    }

    public void setIsShowType(Integer isShowType) {
        this.isShowType = isShowType;
    }

    public MessageObserver.MsgCountReceiver getMsgCountReceiver() {
        return msgCountReceiver;
    }

    public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
        this.msgCountReceiver = msgCountReceiver;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Abstract click listener that leaves onClick to subclasses. The Context it holds is null
     * until attatchContext is called, so getContext inside onClick returns null unless that call
     * came first.
     */
    public static abstract class OnFunctionClick implements View.OnClickListener{
        private Context mContext;
        public Context getContext() {
            return mContext;
        }
        public void attatchContext(Context mContext) {
            this.mContext = mContext;
        }
    }
}
