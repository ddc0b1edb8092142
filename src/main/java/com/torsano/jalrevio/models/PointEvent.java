package com.torsano.jalrevio.models;

/**
 * No base class and no accessors. Fields are read and written directly.
 */
public class PointEvent {

    public int id;//ID
    public String title;//规则标题
    public int consumerPoints;//消耗积分
    public int givePoints;//给予积分
    public long createTime;//创建时间

}
