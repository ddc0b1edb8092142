package com.torsano.jalrevio.models;

import java.util.List;

/**
 * 停车锁 主账号 及其从账号列表
 */
public class MainParkLockUserList {
    /**
     * 停车锁ID
     */
    public String parkinglockId;
    /**
     * 停车锁名称
     */
    public String remarkName;
    /**
     * 从账号列表
     */
    public List<ChildParkLockUser> slaveList;

}
