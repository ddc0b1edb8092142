package com.torsano.greendao;

/**
 * Entity mapped to table "FUNCTION_CONFIG" (greenDAO 2 style).
 */
public class FunctionConfig {

    private String functionId;
    private String functionName;
    private String navigationId;
    private int level;
    private int isTertiary;
    private int isShow;
    private int isOpen;
    private int sortNum;
    private String target;
    private String defaultImg;
    private int isFixation;
    private int isRecommend;
    private String appModule;


    public FunctionConfig() {
    }

    public FunctionConfig(String functionId) {
        this.functionId = functionId;
    }

    public FunctionConfig(String functionId, String functionName, String navigationId, int level, int isTertiary, int isShow, int isOpen, int sortNum, String target, String defaultImg, int isFixation, int isRecommend, String appModule) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.navigationId = navigationId;
        this.level = level;
        this.isTertiary = isTertiary;
        this.isShow = isShow;
        this.isOpen = isOpen;
        this.sortNum = sortNum;
        this.target = target;
        this.defaultImg = defaultImg;
        this.isFixation = isFixation;
        this.isRecommend = isRecommend;
        this.appModule = appModule;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(String navigationId) {
        this.navigationId = navigationId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsTertiary() {
        return isTertiary;
    }

    public void setIsTertiary(int isTertiary) {
        this.isTertiary = isTertiary;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public int getIsFixation() {
        return isFixation;
    }

    public void setIsFixation(int isFixation) {
        this.isFixation = isFixation;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAppModule() {
        return appModule;
    }

    public void setAppModule(String appModule) {
        this.appModule = appModule;
    }


}
