/*
 * Serializable description of one module placed on a page: its position, name, description, image,
 * link, page id and a message flag. It only stores values through getters and setters. Being
 * Serializable lets it travel in a Bundle or Intent extra as long as its fields stay serializable.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * function:热区位置通用
 *
 */
public class SmartHomeModel implements Serializable {

    /**
     *  首页模块描述
     */
    private String modelDesc;
    /**
     * modelPosition : 1
     * pageFunctionId : 10000
     * modelName : 语音智控
     */
    //页面id
    private int modelType;
    //热度位置
    private String modelPosition;
    //页面跳转路径
    private String linkUrl;
    //页面跳转id
    private String pageFunctionId;
    //图片地址
    private String imageUrl;
    //模块名称
    private String modelName;
    //是否有消息: 1 有消息 0 无消息
    private int isShow;


    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    /**
     * isShow is an int, and the setter does no checking, so a value other than 1 or 0 is kept as
     * is.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * modelType is an int while pageFunctionId is a String, so comparing the two needs a
     * conversion.
     */
    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getModelPosition() {
        return modelPosition;
    }

    public void setModelPosition(String modelPosition) {
        this.modelPosition = modelPosition;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPageFunctionId() {
        return pageFunctionId;
    }

    public void setPageFunctionId(String pageFunctionId) {
        this.pageFunctionId = pageFunctionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
