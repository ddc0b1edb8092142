/*
 * Holds one rental listing as primitives and strings, plus two helpers that turn stored data into
 * display values. One takes the first image from a comma-separated image string, and the other
 * formats the area with a superscript square-metre unit. Being Serializable, its whole state can
 * go through Java serialization; all fields are primitives or Strings.
 */
package com.torsano.jalrevio.models;

import android.support.annotation.Keep;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.io.Serializable;

@Keep
public class RentHouseModel implements Serializable {
    private int id;
    private String title;
    private int houseType1;
    private int houseType2;
    private int houseType3;
    /**
     * Area and rent are floats; getAreaWithUnit shows only the whole part of area.
     */
    private float area;
    private float rent;
    private int rentalType;
    private int currentStatus;
    /**
     * getFirstImg treats this as comma-separated; only the first entry is ever extracted here.
     */
    private String roomImages;
    private String fireImages;
    private long publishTime;
    private long updateTime;
    /**
     * The four allow flags default to false until set.
     */
    private boolean allowReceive;
    private boolean allowDistribute;
    private boolean allowApprove;
    private boolean allowDown;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHouseType1() {
        return houseType1;
    }

    public void setHouseType1(int houseType1) {
        this.houseType1 = houseType1;
    }

    public int getHouseType2() {
        return houseType2;
    }

    public void setHouseType2(int houseType2) {
        this.houseType2 = houseType2;
    }

    public int getHouseType3() {
        return houseType3;
    }

    public void setHouseType3(int houseType3) {
        this.houseType3 = houseType3;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public float getRent() {
        return rent;
    }

    public void setRent(float rent) {
        this.rent = rent;
    }

    public int getRentalType() {
        return rentalType;
    }

    public void setRentalType(int rentalType) {
        this.rentalType = rentalType;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getRoomImages() {
        return roomImages;
    }

    public void setRoomImages(String roomImages) {
        this.roomImages = roomImages;
    }

    public String getFireImages() {
        return fireImages;
    }

    public void setFireImages(String fireImages) {
        this.fireImages = fireImages;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isAllowReceive() {
        return allowReceive;
    }

    public void setAllowReceive(boolean allowReceive) {
        this.allowReceive = allowReceive;
    }

    public boolean isAllowDistribute() {
        return allowDistribute;
    }

    public void setAllowDistribute(boolean allowDistribute) {
        this.allowDistribute = allowDistribute;
    }

    public boolean isAllowApprove() {
        return allowApprove;
    }

    public void setAllowApprove(boolean allowApprove) {
        this.allowApprove = allowApprove;
    }

    public boolean isAllowDown() {
        return allowDown;
    }

    public void setAllowDown(boolean allowDown) {
        this.allowDown = allowDown;
    }

    public String getFirstImg() {
        // A null or empty roomImages gives "" without splitting. Otherwise the text before the
        // first comma is returned: "a.jpg,b.jpg" gives "a.jpg", and ",b.jpg" gives "".
        return TextUtils.isEmpty(roomImages) ? "" : roomImages.split(",")[0];
    }

    public SpannableStringBuilder getAreaWithUnit() {
        // Index 1 of "m2" is the digit 2; the two spans below shrink it to half size and raise it,
        // so it renders as a square-metre superscript.
        SpannableString spannableString = new SpannableString("m2");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either of its
        // edges.
        spannableString.setSpan(new RelativeSizeSpan(0.5f),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuperscriptSpan(),1,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The int cast drops the fraction rather than rounding: area 85.7 gives "85", and the
        // result reads 85m² with a raised 2. A new builder is made on every call.
        SpannableStringBuilder newCharSequence = new SpannableStringBuilder((int) area+"");
        return newCharSequence.append(spannableString);
    }
}
