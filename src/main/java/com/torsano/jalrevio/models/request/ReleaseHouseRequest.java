/*
 * Carries one rental listing as a mutable bean that compares and hashes by value. A caller builds
 * it with the no-argument constructor and then fills each field through its setter. equals and
 * hashCode cover the same 31 fields, so two requests built with identical setter calls are equal
 * and share a hash code. A field left unset stays at 0 or null, so two fresh instances are also
 * equal.
 */
package com.torsano.jalrevio.models.request;

import java.util.List;
import java.util.Objects;

public class ReleaseHouseRequest {

    private String token;
    private int type;
    private int id;
    private int unitId;
    private String unitName;
    private String buildingCode;
    private String buildingName;
    private String roomCode;
    private String roomName;
    private String title;
    private int houseType1;
    private int houseType2;
    private int houseType3;
    private int area;
    private int roomFloor;
    private int totalFloor;
    private int orientation;
    private int elevator;
    private int decorGrade;
    private int rent;
    private int rentTermType;
    private int payType;
    private int rentalType;
    private String description;
    private String contactName;
    private String contactPhone;
    private int currentStatus;
    private String roomImages;
    private String fireImages;
    /**
     * deployIds and limitIds keep the caller's list reference, so adding to that list afterwards
     * also changes what equals and hashCode see.
     */
    private List<Integer> deployIds;
    private List<Integer> limitIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly rather than pass instanceof, so an instance of a subclass is
        // never equal to a plain ReleaseHouseRequest.
        if (o == null || getClass() != o.getClass()) return false;
        ReleaseHouseRequest request = (ReleaseHouseRequest) o;
        // The 17 int fields are compared first with the cheap ==. The 14 reference fields then go
        // through Objects.equals, where two nulls count as equal but null against a set value does
        // not. The lists compare element by element in order, so deployIds [1, 2] never equals [2,
        // 1].
        return type == request.type &&
                id == request.id &&
                unitId == request.unitId &&
                houseType1 == request.houseType1 &&
                houseType2 == request.houseType2 &&
                houseType3 == request.houseType3 &&
                area == request.area &&
                roomFloor == request.roomFloor &&
                totalFloor == request.totalFloor &&
                orientation == request.orientation &&
                elevator == request.elevator &&
                decorGrade == request.decorGrade &&
                rent == request.rent &&
                rentTermType == request.rentTermType &&
                payType == request.payType &&
                rentalType == request.rentalType &&
                currentStatus == request.currentStatus &&
                Objects.equals(token, request.token) &&
                Objects.equals(unitName, request.unitName) &&
                Objects.equals(buildingCode, request.buildingCode) &&
                Objects.equals(buildingName, request.buildingName) &&
                Objects.equals(roomCode, request.roomCode) &&
                Objects.equals(roomName, request.roomName) &&
                Objects.equals(title, request.title) &&
                Objects.equals(description, request.description) &&
                Objects.equals(contactName, request.contactName) &&
                Objects.equals(contactPhone, request.contactPhone) &&
                Objects.equals(roomImages, request.roomImages) &&
                Objects.equals(fireImages, request.fireImages) &&
                Objects.equals(deployIds, request.deployIds) &&
                Objects.equals(limitIds, request.limitIds);
    }

    @Override
    public int hashCode() {
        // Hashes the same 31 fields that equals compares, boxing each int, so equal requests
        // always hash alike, and the lists contribute by their contents. Changing a field with a
        // setter while the request sits in a HashSet or is a HashMap key leaves it filed under the
        // old hash, so lookups then miss it.
        return Objects.hash(token, type, id, unitId, unitName, buildingCode, buildingName, roomCode, roomName, title, houseType1, houseType2, houseType3, area, roomFloor, totalFloor, orientation, elevator, decorGrade, rent, rentTermType, payType, rentalType, description, contactName, contactPhone, currentStatus, roomImages, fireImages, deployIds, limitIds);
    }

    /**
     * Leaves every int at 0 and every reference null until the setters run; no field is required
     * or validated here.
     */
    public ReleaseHouseRequest() {
    }

    /**
     * Each setter stores its argument as given with no range or null check, so for example a
     * negative rent or a roomFloor above totalFloor is kept unchanged.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setArea(int area) {
        this.area = area;
    }

    public void setRoomFloor(int roomFloor) {
        this.roomFloor = roomFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    public void setDecorGrade(int decorGrade) {
        this.decorGrade = decorGrade;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setRentTermType(int rentTermType) {
        this.rentTermType = rentTermType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRentalType(int rentalType) {
        this.rentalType = rentalType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setRoomImages(String roomImages) {
        this.roomImages = roomImages;
    }

    public void setFireImages(String fireImages) {
        this.fireImages = fireImages;
    }

    /**
     * Stores the list reference itself; null is accepted and then compares equal only to another
     * null list.
     */
    public void setDeployIds(List<Integer> deployIds) {
        this.deployIds = deployIds;
    }

    public void setLimitIds(List<Integer> limitIds) {
        this.limitIds = limitIds;
    }
}
