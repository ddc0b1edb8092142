/*
 * Groups three lists: rooms, and two lists of code-and-name entries. It also defines the item
 * types those lists hold. The outer object only stores and returns the lists it is given, and
 * nothing here filters, sorts or checks them. RoomItemModel is a per-room record of ids, text and
 * integer codes, while DeployItemModel and LimitItemModel each pair an int code with a name. Every
 * list stays null until its setter runs.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ReleaseHouseRoomList extends BaseModel {
    /**
     * The lists are kept by reference: each getter returns the very list object its setter
     * received, so changes made through either side are seen by both.
     */
    private List<RoomItemModel> roomList;
    private List<DeployItemModel> deployList;
    private List<LimitItemModel> limitList;

    public void setRoomList(List<RoomItemModel> roomList) {
        this.roomList = roomList;
    }

    public void setDeployList(List<DeployItemModel> deployList) {
        this.deployList = deployList;
    }

    public void setLimitList(List<LimitItemModel> limitList) {
        this.limitList = limitList;
    }

    public List<RoomItemModel> getRoomList() {
        return roomList;
    }

    public List<DeployItemModel> getDeployList() {
        return deployList;
    }

    public List<LimitItemModel> getLimitList() {
        return limitList;
    }

    /**
     * This is an inner (non-static) class, unlike DeployItemModel and LimitItemModel. Each
     * instance keeps a hidden reference to an enclosing ReleaseHouseRoomList and must be created
     * from one, as in outer.new RoomItemModel(). Int fields default to 0 and string fields to null
     * until set.
     */
    public class RoomItemModel {
        private int unitId;
        private String roomCode;
        private String building;
        private String buildingName;
        private String room;
        /**
         * Area is a whole number here, so a fractional value can't be stored in this record.
         */
        private int area;
        private String name;
        private String telephone;
        /**
         * The fields from orientation to houseType3 are plain int codes; this class gives them no
         * meaning and checks no range.
         */
        private int orientation;
        private int decorGrade;
        private int elevator;
        private int houseType1;
        private int houseType2;
        private int houseType3;

        public int getUnitId() {
            return unitId;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public String getBuilding() {
            return building;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoom() {
            return room;
        }

        public int getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getDecorGrade() {
            return decorGrade;
        }

        public int getElevator() {
            return elevator;
        }

        public int getHouseType1() {
            return houseType1;
        }

        public int getHouseType2() {
            return houseType2;
        }

        public int getHouseType3() {
            return houseType3;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setDecorGrade(int decorGrade) {
            this.decorGrade = decorGrade;
        }

        public void setElevator(int elevator) {
            this.elevator = elevator;
        }

        public void setHouseType1(int houseType1) {
            this.houseType1 = houseType1;
        }

        public void setHouseType2(int houseType2) {
            this.houseType2 = houseType2;
        }

        public void setHouseType3(int houseType3) {
            this.houseType3 = houseType3;
        }
    }

    /**
     * Being static, it can be built without an outer list instance. The no-argument constructor
     * suits code that fills it through setters, and the two-argument one sets both fields at once.
     */
    public static class DeployItemModel {
        private int dicCode;
        private String dicName;

        public DeployItemModel() {
        }

        public DeployItemModel(int dicCode, String dicName) {
            this.dicCode = dicCode;
            this.dicName = dicName;
        }

        public int getDicCode() {
            return dicCode;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicCode(int dicCode) {
            this.dicCode = dicCode;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }
    }

    /**
     * Same shape as DeployItemModel, but it has only the two-argument constructor, so a
     * LimitItemModel can't be created without passing a code and a name (the name may still be
     * null).
     */
    public static class LimitItemModel {
        private int dicCode;
        private String dicName;

        public LimitItemModel(int dicCode, String dicName) {
            this.dicCode = dicCode;
            this.dicName = dicName;
        }

        public int getDicCode() {
            return dicCode;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicCode(int dicCode) {
            this.dicCode = dicCode;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }
    }
}
