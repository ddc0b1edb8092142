/*
 * Floor access data for elevators: a config object plus a list of rights. Each right names a
 * building, its lifts, a start and end floor, a date range and the floors allowed. Each floor
 * records its selection state, whether it is enabled, and whether it is a normal, frequent or
 * default floor. The nested types are inner classes, not static ones, so Java ties every instance
 * to an enclosing FloorPerResponse. ElevatorFloorRight can be cloned with its own floor list, so
 * the list can be changed per copy.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼层权限
 */
public class FloorPerResponse implements Serializable {

    /**
     * Both are null until set. The getters return the stored objects themselves.
     */
    private ElevatorFloorConfig config;
    private List<ElevatorFloorRight> liftRight;

    public ElevatorFloorConfig getConfig() {
        return config;
    }

    public void setConfig(ElevatorFloorConfig config) {
        this.config = config;
    }

    public List<ElevatorFloorRight> getLiftRight() {
        return liftRight;
    }

    public void setLiftRight(List<ElevatorFloorRight> liftRight) {
        this.liftRight = liftRight;
    }


    /**
     * Because this is a non-static inner class, creating one needs an enclosing FloorPerResponse
     * instance, as in outer.new ElevatorFloorRight().
     */
    public class ElevatorFloorRight implements Serializable, Cloneable {

        private List<LiftInfo> liftInfo;

        private String buildingCode;

        private String buildingName;

        private List<ElevatorFloorInfo> liftFloor;

        /**
         * startFloor and endFloor are boxed Integers and may be null. Unboxing a null one into an
         * int throws NullPointerException.
         */
        private Integer startFloor;

        private Integer endFloor;

        /**
         * beginDate and endDate are plain longs that start at 0. Their setters return this so they
         * can be chained.
         */
        private long beginDate;

        private long endDate;

        /**
         * Makes a shallow copy through Object.clone, then gives the copy its own ArrayList of the
         * same floor objects. Adding or removing floors in the copy leaves the original's list
         * alone. The ElevatorFloorInfo elements themselves are still shared, so changing one
         * element's curState shows in both. The liftInfo list is also shared.
         */
        @Override
        public ElevatorFloorRight clone() {
            ElevatorFloorRight right = null;
            try {
                right = (ElevatorFloorRight) super.clone();
                // A null liftFloor stays null in the copy instead of becoming an empty list.
                if (liftFloor != null) {
                    right.liftFloor = new ArrayList<>(liftFloor);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return right;
        }

        public List<LiftInfo> getLiftInfo() {
            return liftInfo;
        }

        public void setLiftInfo(List<LiftInfo> liftInfo) {
            this.liftInfo = liftInfo;
        }

        public String getBuildingCode() {
            return buildingCode;
        }

        public void setBuildingCode(String buildingCode) {
            this.buildingCode = buildingCode;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public List<ElevatorFloorInfo> getLiftFloor() {
            return liftFloor;
        }

        public void setLiftFloor(List<ElevatorFloorInfo> liftFloor) {
            this.liftFloor = liftFloor;
        }

        public Integer getStartFloor() {
            return startFloor;
        }

        public void setStartFloor(Integer startFloor) {
            this.startFloor = startFloor;
        }

        public Integer getEndFloor() {
            return endFloor;
        }

        public void setEndFloor(Integer endFloor) {
            this.endFloor = endFloor;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public ElevatorFloorRight setBeginDate(long beginDate) {
            this.beginDate = beginDate;
            return this;
        }

        public long getEndDate() {
            return endDate;
        }

        public ElevatorFloorRight setEndDate(long endDate) {
            this.endDate = endDate;
            return this;
        }
    }

    public class ElevatorFloorInfo implements Serializable, Cloneable {

        /**
         * Starts at 0, so a floor that was never touched counts as an ordinary selectable floor.
         */
        private int curState = 0;// 0- 普通可选楼层 ， 1 -已选中楼层|| 2默认楼层

        private String floorName;

        private int floorNo;

        private int status;//0 不启动 1 启动

        /**
         * Read and changed only through the methods below, not through a getter or setter.
         */
        private int isUsually; //2 默认 //0 正常 1 常用楼层

        private String pwd;

        public int getCurState() {
            return curState;
        }

        public void setCurState(int curState) {
            this.curState = curState;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public int getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(int floorNo) {
            this.floorNo = floorNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * True only when isUsually is 1. A default floor, with isUsually at 2, returns false here.
         */
        public boolean isUsuallFloor() {
            return isUsually == 1;
        }

        /**
         * Each of these three methods sets only isUsually, to 1, 0 or 2, and leaves status and
         * curState as they are.
         */
        public void changeToUsuallFloor() {
            isUsually = 1;
        }

        public void changeToCommonFloor() {
            isUsually = 0;
        }

        public void changeToDefaultFloor() {
            isUsually = 2;
        }


        /**
         * Requires both conditions. For example, status 1 with isUsually 2 gives true, while
         * status 0 with isUsually 2 gives false even after changeToDefaultFloor.
         */
        public boolean isDefaultFloor() {
            return status == 1 && isUsually == 2;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

    }

    /**
     * Holds isApply and timeoutSec as ints that start at 0. Only isApply has accessors.
     */
    public class ElevatorFloorConfig implements Serializable {
        private int isApply;

        private int timeoutSec;


        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }
    }


    /**
     * Describes one lift's signal power levels and codes. Most setters return this for chaining,
     * but setWifiPower returns void, so it cannot be chained.
     */
    public class LiftInfo implements Serializable {

        private int androidBluetoothPower;
        private int wifiPower;
        private int childCode;
        private int code;
        private String name;
        private String model;
        private int bluetoothPower;
        private String sn;

        public int getAndroidBluetoothPower() {
            return androidBluetoothPower;
        }

        public LiftInfo setAndroidBluetoothPower(int androidBluetoothPower) {
            this.androidBluetoothPower = androidBluetoothPower;
            return this;
        }

        public int getWifiPower() {
            return wifiPower;
        }

        public void setWifiPower(int wifiPower) {
            this.wifiPower = wifiPower;
        }

        public int getChildCode() {
            return childCode;
        }

        public LiftInfo setChildCode(int childCode) {
            this.childCode = childCode;
            return this;
        }

        public int getCode() {
            return code;
        }

        public LiftInfo setCode(int code) {
            this.code = code;
            return this;
        }

        public int getBluetoothPower() {
            return bluetoothPower;
        }

        public LiftInfo setBluetoothPower(int bluetoothPower) {
            this.bluetoothPower = bluetoothPower;
            return this;
        }
    }

}
