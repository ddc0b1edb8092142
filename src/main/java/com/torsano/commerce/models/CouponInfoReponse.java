/*
 * Holds one coupon record with getters and setters, plus an isChecked flag that starts false and
 * is the only field given an initial value. Every field is a primitive or a String, so Java
 * serialization needs no other types. With no serialVersionUID declared, Java derives one from the
 * class structure, so adding or renaming members changes it and copies serialized earlier can no
 * longer be read.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CouponInfoReponse implements Serializable {

    /**
     * Money values are kept as Strings except couponsAmount, a double, so the two kinds need
     * converting before they can be compared or added.
     */
    private int bargainGoodsShelvesMark;
    private String deductionAmount;
    private String discountAmount;
    private String orderAmount;
    private String bargainPrice;
    private int bargainGoodsMark;
    /**
     * Marks and ids like these are ints, while couponsId and bargainGoodsId are longs.
     */
    private int zbBusinessId;
    private int unitMatchMark;
    private int zbCouponsMark;
    /**
     * grantDate, expiryDate and effectiveDate are strings; comparing them as text orders them
     * correctly only if they share one fixed-width format.
     */
    private String grantDate;
    private String unitName;
    private String bargainGoodsName;
    private String experienceItem;
    private long couponsId;
    private String expiryDate;
    private String effectiveDate;
    private int couponsDetailStatus;
    private int couponsType;
    private String couponsForm;
    private double couponsAmount;
    private long bargainGoodsId;
    private int goodsRestrictionNumber;

    /**
     * isChecked is a plain field with its accessors declared above it; the field and the method
     * share a name, which Java allows.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Defaults to false for every new instance, and a deserialized copy keeps the value it was
     * written with, since the field is not transient.
     */
    private boolean isChecked = false;

    /**
     * Doubles cannot hold most decimal fractions exactly, so sums built from this may need
     * rounding for display; 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getCouponsAmount() {
        return couponsAmount;
    }

    public void setCouponsAmount(double couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    public String getCouponsForm() {
        return couponsForm;
    }

    public void setCouponsForm(String couponsForm) {
        this.couponsForm = couponsForm;
    }

    public int getBargainGoodsShelvesMark() {
        return bargainGoodsShelvesMark;
    }

    public void setBargainGoodsShelvesMark(int bargainGoodsShelvesMark) {
        this.bargainGoodsShelvesMark = bargainGoodsShelvesMark;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public int getBargainGoodsMark() {
        return bargainGoodsMark;
    }

    public void setBargainGoodsMark(int bargainGoodsMark) {
        this.bargainGoodsMark = bargainGoodsMark;
    }

    public int getZbBusinessId() {
        return zbBusinessId;
    }

    public void setZbBusinessId(int zbBusinessId) {
        this.zbBusinessId = zbBusinessId;
    }

    public int getUnitMatchMark() {
        return unitMatchMark;
    }

    public void setUnitMatchMark(int unitMatchMark) {
        this.unitMatchMark = unitMatchMark;
    }

    public int getZbCouponsMark() {
        return zbCouponsMark;
    }

    public void setZbCouponsMark(int zbCouponsMark) {
        this.zbCouponsMark = zbCouponsMark;
    }

    public String getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBargainGoodsName() {
        return bargainGoodsName;
    }

    public void setBargainGoodsName(String bargainGoodsName) {
        this.bargainGoodsName = bargainGoodsName;
    }

    public String getExperienceItem() {
        return experienceItem;
    }

    public void setExperienceItem(String experienceItem) {
        this.experienceItem = experienceItem;
    }

    /**
     * A long, so ids past 2147483647 are kept without overflow; converting to int would truncate
     * them.
     */
    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * Status and type are raw ints; nothing here maps them to named states.
     */
    public int getCouponsDetailStatus() {
        return couponsDetailStatus;
    }

    public void setCouponsDetailStatus(int couponsDetailStatus) {
        this.couponsDetailStatus = couponsDetailStatus;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    public long getBargainGoodsId() {
        return bargainGoodsId;
    }

    public void setBargainGoodsId(long bargainGoodsId) {
        this.bargainGoodsId = bargainGoodsId;
    }

    /**
     * Stored as given; no limit or non-negative check is applied here.
     */
    public int getGoodsRestrictionNumber() {
        return goodsRestrictionNumber;
    }

    public void setGoodsRestrictionNumber(int goodsRestrictionNumber) {
        this.goodsRestrictionNumber = goodsRestrictionNumber;
    }
}
