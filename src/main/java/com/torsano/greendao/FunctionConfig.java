/*
 * Holds one FUNCTION_CONFIG row as thirteen boxed fields keyed by the String functionId, which
 * FunctionConfigDao uses as the table's primary key. Every numeric field is an Integer rather than
 * an int, so a NULL column reads back as null and is written back as NULL instead of turning into
 * 0. FunctionConfigDao fills instances through the thirteen-argument constructor or the setters
 * and reads them back through the getters, so the argument order of that constructor must match
 * the column order the DAO reads.
 */
package com.torsano.greendao;

/**
 * Entity mapped to table "FUNCTION_CONFIG" (greenDAO 2 style).
 */
public class FunctionConfig {

    /**
     * Primary key; the DAO never assigns it, so callers set it before the object is inserted.
     */
    private String functionId;
    private String functionName;
    private String navigationId;
    private Integer level;
    private Integer isTertiary;
    private Integer isShow;
    private Integer isOpen;
    private Integer sortNum;
    private String target;
    private String defaultImg;
    private Integer isFixation;
    private Integer isRecommend;
    private String appModule;


    /**
     * Leaves every field null; the DAO's in-place readEntity overload can then fill it from a
     * cursor.
     */
    public FunctionConfig() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public FunctionConfig(String functionId) {
        this.functionId = functionId;
    }

    /**
     * Arguments follow the FUNCTION_CONFIG column order, which FunctionConfigDao.readEntity relies
     * on when it passes cursor columns 0 to 12 positionally.
     */
    public FunctionConfig(String functionId, String functionName, String navigationId, Integer level, Integer isTertiary, Integer isShow, Integer isOpen, Integer sortNum, String target, String defaultImg, Integer isFixation, Integer isRecommend, String appModule) {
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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getIsTertiary() {
        return isTertiary;
    }

    public void setIsTertiary(Integer isTertiary) {
        this.isTertiary = isTertiary;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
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

    public Integer getIsFixation() {
        return isFixation;
    }

    public void setIsFixation(Integer isFixation) {
        this.isFixation = isFixation;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAppModule() {
        return appModule;
    }

    public void setAppModule(String appModule) {
        this.appModule = appModule;
    }


}
