/*
 * Holds the form data for adding or editing a rental room and keeps comma-separated string copies
 * of its two id lists. Callers fill fields through setters (setToken, setType and setUnitId return
 * the object for chaining, the rest return void). They then call setDeployIdsStr() and
 * setLimitIdsStr() so the string forms match the current lists, because changing a list never
 * updates its string. isOK checks that the required fields are filled. equals compares two
 * requests, treating null and empty strings as the same, and copy pulls another request's values
 * into this one by reflection.
 */
package com.torsano.jalrevio.models.request;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HouseAddOrUpdateRequest {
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
    private long area;
    /**
     * Starts at -3 rather than 0. isOK does not check it, while equals compares it, so two fresh
     * requests match on it.
     */
    private int roomFloor = -3;
    private int totalFloor;
    private int orientation;
    private int elevator;
    private int decorGrade;
    private int rent;
    private int rentTermType;
    private int payType;
    private int rentalType;
    private int currentStatus;
    private String description;
    private String contactName;
    private String contactPhone;
    /**
     * Neither image string takes part in equals or isOK, but copy still carries them over when
     * they are non-null.
     */
    private String roomImages;
    private String fireImages;
    /**
     * Filled only by setDeployIdsStr() or its String overload. Later edits to deployIds leave it
     * stale until the no-arg method runs again.
     */
    private String deployIdsStr;

    public String getDeployIdsStr() {
        return deployIdsStr;
    }

    public void setDeployIdsStr(String deployIdsStr) {
        this.deployIdsStr = deployIdsStr;
    }

    public String getLimitIdsStr() {
        return limitIdsStr;
    }

    public void setLimitIdsStr(String limitIdsStr) {
        this.limitIdsStr = limitIdsStr;
    }

    private String limitIdsStr;
    /**
     * Both lists start empty, so the joiners and copy work on a fresh object. setDeployIds and
     * setLimitIds can swap in a caller's list or null.
     */
    private List<Integer> deployIds = new ArrayList<>();
    private List<Integer> limitIds = new ArrayList<>();

    /**
     * Joins limitIds with commas, for example [3, 7, 12] gives "3,7,12" and an empty list gives
     * "". A null list leaves limitIdsStr as it was.
     */
    public HouseAddOrUpdateRequest setLimitIdsStr() {
        if (limitIds != null){
            StringBuilder sb = new StringBuilder();
            for (int i=0 ; i<limitIds.size() ; i++){
                // A null element makes intValue() throw NullPointerException, so the list must
                // hold only non-null ids.
                sb.append(limitIds.get(i).intValue()).append(",");
            }
            // The check guards against an empty list: there the builder is empty, and
            // deleteCharAt(-1) would throw. Otherwise it removes only the trailing comma.
            if (limitIds.size()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            this.limitIdsStr = sb.toString();
        }
        return this;
    }

    /**
     * Same joining as setLimitIdsStr(), applied to deployIds and written to deployIdsStr, for
     * example [5] gives "5".
     */
    public HouseAddOrUpdateRequest setDeployIdsStr() {
        if (deployIds != null){
            StringBuilder sb = new StringBuilder();
            for (int i=0 ; i<deployIds.size() ; i++){
                sb.append(deployIds.get(i).intValue()).append(",");
            }
            if (deployIds.size()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            this.deployIdsStr = sb.toString();
        }
        return this;
    }

    /**
     * Compares 17 number fields, 10 strings and both id lists. roomImages, fireImages and the two
     * id strings are left out. The getClass check means a subclass instance never equals a plain
     * one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HouseAddOrUpdateRequest req = (HouseAddOrUpdateRequest) o;
        return  type == req.type &&
                id == req.id &&
                unitId == req.unitId &&
                houseType1 == req.houseType1 &&
                houseType2 == req.houseType2 &&
                houseType3 == req.houseType3 &&
                area == req.area &&
                roomFloor == req.roomFloor &&
                totalFloor == req.totalFloor &&
                orientation == req.orientation &&
                elevator == req.elevator &&
                decorGrade == req.decorGrade &&
                rent == req.rent &&
                rentTermType == req.rentTermType &&
                payType == req.payType &&
                rentalType == req.rentalType &&
                currentStatus == req.currentStatus &&
                fieldEquals(token, req.token) &&
                fieldEquals(unitName, req.unitName) &&
                fieldEquals(buildingCode, req.buildingCode) &&
                fieldEquals(buildingName, req.buildingName) &&
                fieldEquals(roomCode, req.roomCode) &&
                fieldEquals(roomName, req.roomName) &&
                fieldEquals(title, req.title) &&
                fieldEquals(description, req.description) &&
                fieldEquals(contactName, req.contactName) &&
                fieldEquals(contactPhone, req.contactPhone) &&
                fieldEquals(this.deployIds, req.deployIds) &&
                fieldEquals(this.limitIds, req.limitIds);
    }

    /**
     * Two null lists are equal and a null list never equals a non-null one. Otherwise
     * elementsEqual decides.
     */
    private boolean fieldEquals(List<Integer> list1, List<Integer> list2){
        if (list1 == null && list2 == null) {
            return true;
        } else if (list1 != null && list2 != null){
            return elementsEqual(list1, list2);
        } else {
            return false;
        }
    }

    /**
     * Compares position by position, so [1, 2] and [2, 1] differ. A null at the same index in both
     * lists still makes the result false.
     */
    private boolean elementsEqual(List<Integer> list1, List<Integer> list2) {
        if (list1.size() == list2.size()){
            for (int i=0 ; i<list1.size() ; i++){
                // Uses intValue() because == on two Integer objects compares identity, which can
                // fail for equal values outside the small cached range.
                if (! (list1.get(i) != null &&
                        list2.get(i) != null &&
                        list1.get(i).intValue() == list2.get(i).intValue())){
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null and "" count as equal, so null vs "" gives true. Otherwise an exact match is needed, so
     * "a" vs null gives false.
     */
    private boolean fieldEquals(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return true;
        } else if ( s1 != null && s1.equals(s2)) {
            return true;
        }
        return false;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTitle() {
        return title;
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

    public long getArea() {
        return area;
    }

    public int getRoomFloor() {
        return roomFloor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getElevator() {
        return elevator;
    }

    public int getDecorGrade() {
        return decorGrade;
    }

    public int getRent() {
        return rent;
    }

    public int getRentTermType() {
        return rentTermType;
    }

    public int getPayType() {
        return payType;
    }

    public int getRentalType() {
        return rentalType;
    }

    public String getDescription() {
        return description;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getRoomImages() {
        return roomImages;
    }

    public String getFireImages() {
        return fireImages;
    }

    /**
     * Returns the live list, so changes made through it alter this request and, unless
     * setDeployIdsStr() runs again, leave deployIdsStr stale.
     */
    public List<Integer> getDeployIds() {
        return deployIds;
    }

    public List<Integer> getLimitIds() {
        return limitIds;
    }

    public HouseAddOrUpdateRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public HouseAddOrUpdateRequest setType(int type) {
        this.type = type;
        return this;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HouseAddOrUpdateRequest setUnitId(int unitId) {
        this.unitId = unitId;
        return this;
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

    public void setArea(long area) {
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
     * Stores the given reference itself. A later copy clears and refills that same list, which
     * changes the caller's list too.
     */
    public void setDeployIds(List<Integer> deployIds) {
        this.deployIds = deployIds;
    }

    public void setLimitIds(List<Integer> limitIds) {
        this.limitIds = limitIds;
    }

    //校验是否把所有数据都添加完了，即完成基本的数据校验
    public boolean isOK() {
        // A zero number or an empty string counts as missing. id, type, houseType2, houseType3,
        // roomFloor, currentStatus, the images and the id lists are not checked, and negative
        // values such as rent = -5 pass.
        return  !TextUtils.isEmpty(token) &&
                unitId != 0 &&
                !TextUtils.isEmpty(unitName) &&
                !TextUtils.isEmpty(buildingCode) &&
                !TextUtils.isEmpty(buildingName) &&
                !TextUtils.isEmpty(roomCode) &&
                !TextUtils.isEmpty(roomName) &&
                !TextUtils.isEmpty(title) &&
                houseType1 != 0 &&
                area != 0 &&
                totalFloor != 0 &&
                orientation != 0 &&
                elevator != 0 &&
                decorGrade != 0 &&
                rent != 0 &&
                rentTermType != 0 &&
                payType != 0 &&
                rentalType != 0 &&
                !TextUtils.isEmpty(description) &&
                !TextUtils.isEmpty(contactName) &&
                !TextUtils.isEmpty(contactPhone);
    }

    //把req的数据copy到这来
    public void copy(HouseAddOrUpdateRequest req) {
        // Reads the fields declared on req's runtime class, which include both lists and both id
        // strings.
        Field[] fields = req.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(req);
                // Number fields are boxed when read, so they are never null: every int and long is
                // copied, zeros included. Null strings keep this object's value, and lists are
                // skipped here so they can be refilled below.
                if (fieldValue != null && !(fieldValue instanceof List)) {
                    field.set(this, fieldValue);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Copies the list contents into this object's own lists, so the two requests never share a
        // list. Nothing is copied when either side's list is null.
        if (req.getDeployIds() != null && this.deployIds != null) {
            this.deployIds.clear();
            this.deployIds.addAll(req.getDeployIds());
        }
        if (req.getLimitIds() != null && this.limitIds != null) {
            this.limitIds.clear();
            this.limitIds.addAll(req.getLimitIds());
        }
    }
}
