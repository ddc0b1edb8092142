/*
 * Describes one output action of a linkage: the target device, a command string, a delay, an
 * output type, four generic int values, and pluseData with freq and pluseNum. The fields are plain
 * and independent: each setter overwrites one field, and each getter returns it without
 * computation.
 */
package com.zenlavex.homemate.bo;

public class LinkageOutput extends BaseBo {
    private String actionName;
    private String command;
    /**
     * delayTime is a bare int with no unit conversion or lower bound here, so a negative value is
     * stored as given.
     */
    private int delayTime;
    private String deviceId;
    private int freq;
    private String linkageId;
    private String linkageOutputId;
    private String name;
    private int outputType;
    /**
     * pluseData is a string and pluseNum a separate int, and the class does not check that the
     * count matches the data.
     */
    private String pluseData;
    private int pluseNum;
    /**
     * value1 to value4 are independent ints, each 0 until set, and the class gives them no fixed
     * meaning.
     */
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    public String getActionName() {
        return actionName;
    }

    public String getCommand() {
        return command;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFreq() {
        return freq;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageOutputId() {
        return linkageOutputId;
    }

    public int getOutputType() {
        return outputType;
    }

    public String getPluseData() {
        return pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setActionName(String text) {
        this.actionName = text;
    }

    public void setCommand(String text) {
        this.command = text;
    }

    /**
     * Accepts any int, including 0 and negative values, without adjustment.
     */
    public void setDelayTime(int value) {
        this.delayTime = value;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setFreq(int value) {
        this.freq = value;
    }

    public void setLinkageId(String text) {
        this.linkageId = text;
    }

    public void setLinkageOutputId(String text) {
        this.linkageOutputId = text;
    }

    public void setName(String text) {
        this.name = text;
    }

    public void setOutputType(int value) {
        this.outputType = value;
    }

    public void setPluseData(String text) {
        this.pluseData = text;
    }

    public void setPluseNum(int value) {
        this.pluseNum = value;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }

    public void setValue2(int value) {
        this.value2 = value;
    }

    public void setValue3(int value) {
        this.value3 = value;
    }

    public void setValue4(int value) {
        this.value4 = value;
    }
}
