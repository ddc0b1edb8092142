/*
 * Serializable view of a rental listing as loaded for editing: a RentOrder with room, price and
 * contact details, every deploy option with the codes already chosen, limit text and names, reject
 * reason, images and address text. convertTo is the one path that moves data out other than the
 * getters: it copies the order's fields and the chosen codes into a HouseAddOrUpdateRequest. The
 * nested Deploy, Image and RentOrder types are read-only records that only this bean holds and
 * only convertTo reads beyond their getters.
 */
package com.torsano.jalrevio.models;

import com.torsano.jalrevio.models.request.HouseAddOrUpdateRequest;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested type held here, RentOrder, Deploy and Image, also implements Serializable, so the
 * whole bean can be serialized.
 */
public class RentHuoseInfoBean implements Serializable {
    private RentHuoseInfoBean.RentOrder rentOrder;
    private String limit;
    /**
     * Limit names as strings, kept beside the single limit string; convertTo copies neither.
     */
    private List<String> hasLimitNames;
    /**
     * Holds every Deploy option with its code and name, while hasDepolyCodes holds int codes a
     * caller can match against each dicCode.
     */
    private List<RentHuoseInfoBean.Deploy> allDepolys;
    /**
     * Boxed Integers, so the list may hold null elements, and convertTo would copy them unchanged.
     */
    private List<Integer> hasDepolyCodes;
    private String rejectReason;
    /**
     * An int whose values this class does not define, zero when never set.
     */
    private int outFrom;
    /**
     * Image entries, each with one img string, kept apart from the roomImages and fireImages
     * strings in RentOrder.
     */
    private List<RentHuoseInfoBean.Image> imgList;
    private String deploy;
    private String areaWithUnit;
    private String unitAddress;

    /**
     * Copies the saved listing into a request for editing it; the deploy codes become its deploy
     * ids. Limits are left to the caller, which matches them against its own list.
     */
    public void convertTo(HouseAddOrUpdateRequest request) {
        // Without a RentOrder no listing field is copied, so the request keeps whatever it held
        // before and only its deploy ids may still change below.
        if (rentOrder != null) {
            // The outer class may read the nested class's private fields directly, so no getters
            // are needed; id and buildingCode have none and leave the bean only here.
            request.setId(rentOrder.id);
            request.setBuildingCode(rentOrder.buildingCode);
            request.setBuildingName(rentOrder.buildingName);
            request.setRoomCode(rentOrder.roomCode);
            request.setRoomName(rentOrder.roomName);
            request.setTitle(rentOrder.title);
            // The three house type ints go to their own setters in order 1, 2, 3, so each keeps
            // its place in the request.
            request.setHouseType1(rentOrder.houseType1);
            request.setHouseType2(rentOrder.houseType2);
            request.setHouseType3(rentOrder.houseType3);
            request.setArea(rentOrder.area);
            request.setRoomFloor(rentOrder.roomFloor);
            request.setTotalFloor(rentOrder.totalFloor);
            request.setOrientation(rentOrder.orientation);
            request.setElevator(rentOrder.elevator);
            request.setDecorGrade(rentOrder.decorGrade);
            request.setRent(rentOrder.rent);
            request.setRentTermType(rentOrder.rentTermType);
            request.setPayType(rentOrder.payType);
            request.setRentalType(rentOrder.rentalType);
            request.setDescription(rentOrder.description);
            request.setContactName(rentOrder.contactName);
            request.setContactPhone(rentOrder.contactPhone);
            // Room and fire images pass as the single strings RentOrder holds, not as the separate
            // imgList entries.
            request.setRoomImages(rentOrder.roomImages);
            request.setFireImages(rentOrder.fireImages);
            // unitName, publishTime, pvCount and the two check flags are never copied, so the
            // request does not carry them.
            request.setCurrentStatus(rentOrder.currentStatus);
        }
        // When null the request's deploy ids are left as they were rather than cleared, so a
        // reused request keeps its earlier ids.
        if (hasDepolyCodes != null) {
            // A fresh ArrayList, so the request and this bean never share one list object; codes
            // [2, 5] give the request its own list [2, 5].
            request.setDeployIds(new ArrayList<>(hasDepolyCodes));
        }
    }

    /**
     * Returns null when the listing has no order, the same case convertTo skips.
     */
    public RentHuoseInfoBean.RentOrder getRentOrder() {
        return rentOrder;
    }

    public String getLimit() {
        return limit;
    }

    public List<String> getHasLimitNames() {
        return hasLimitNames;
    }

    public List<RentHuoseInfoBean.Deploy> getAllDepolys() {
        return allDepolys;
    }

    /**
     * Returns the stored list itself, whereas convertTo hands the request a copy.
     */
    public List<Integer> getHasDepolyCodes() {
        return hasDepolyCodes;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getOutFrom() {
        return outFrom;
    }

    public List<RentHuoseInfoBean.Image> getImgList() {
        return imgList;
    }

    public String getDeploy() {
        return deploy;
    }

    public String getAreaWithUnit() {
        return areaWithUnit;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    /**
     * One deploy option: an int code and its name.
     */
    public static class Deploy implements Serializable {
        private int dicCode;
        private String dicName;

        public int getDicCode() {
            return dicCode;
        }

        public String getDicName() {
            return dicName;
        }
    }

    /**
     * Wraps a single image string.
     */
    public static class Image implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * Every listing field that convertTo copies, plus unitName, publishTime, pvCount and two check
     * flags that it leaves out.
     */
    public static class RentOrder implements Serializable {
        /**
         * area is a long while rent, floors and the type codes are ints, all zero when never set.
         */
        private long area;
        private String contactName;
        private String contactPhone;
        private String description;
        private int rent;
        private String title;
        private String roomName;
        private String unitName;
        private String buildingName;
        private int payType;
        private int elevator;
        private int decorGrade;
        private int totalFloor;
        private int roomFloor;
        private int houseType1;
        private int houseType2;
        private int houseType3;
        private int orientation;
        private int rentalType;
        private int rentTermType;
        /**
         * Room and fire images are each one string rather than a list.
         */
        private String roomImages;
        private String fireImages;
        private int currentStatus;
        private String roomCode;
        /**
         * publishTime is a long, zero when never set, while the view count pvCount is a string.
         */
        private long publishTime;
        private String pvCount;
        /**
         * Two int check flags, read through getIsFireCheck and getIsRealnameCheck.
         */
        private int isFireCheck;
        private int isRealnameCheck;

        /**
         * id and buildingCode have no getters; convertTo is the only code that reads them.
         */
        private int id;
        private String buildingCode;

        public long getArea() {
            return area;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getDescription() {
            return description;
        }

        public int getRent() {
            return rent;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public int getPayType() {
            return payType;
        }

        public int getElevator() {
            return elevator;
        }

        public int getDecorGrade() {
            return decorGrade;
        }

        public int getTotalFloor() {
            return totalFloor;
        }

        public int getRoomFloor() {
            return roomFloor;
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

        public int getOrientation() {
            return orientation;
        }

        public int getRentalType() {
            return rentalType;
        }

        public int getRentTermType() {
            return rentTermType;
        }

        public String getRoomImages() {
            return roomImages;
        }

        public String getFireImages() {
            return fireImages;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public String getPvCount() {
            return pvCount;
        }

        public int getIsFireCheck() {
            return isFireCheck;
        }

        public int getIsRealnameCheck() {
            return isRealnameCheck;
        }
    }
}
