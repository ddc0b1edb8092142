/*
 * Serializable coupon record with private fields and public accessors. Most setters return void,
 * but setShopMsg and setProductMsg return the instance, so those two calls can be chained, for
 * example new AroundCoupon().setShopMsg(a).setProductMsg(b). Times differ in type: createTime and
 * getTime are strings, while beginTime and endTime are longs. Fields are declared after the
 * getters, and categoryName and productMsg at the very end; this placement does not change
 * behaviour.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * Java serialization requires every non-transient field to be serializable, and all fields here
 * are Strings or primitives.
 */
public class AroundCoupon implements Serializable {
     public String getShopMsg() {
        return shopMsg;
    }

    /**
     * Returns this rather than void; setProductMsg is the only other setter that does so.
     */
    public AroundCoupon setShopMsg(String shopMsg) {
        this.shopMsg = shopMsg;
        return this;
    }

    public String getProductMsg() {
        return productMsg;
    }

    public AroundCoupon setProductMsg(String productMsg) {
        this.productMsg = productMsg;
        return this;
    }

    public String getRedId() {
        return redId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getCountless() {
        return countless;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getAllProductAva() {
        return allProductAva;
    }

    public int getAllShopAva() {
        return allShopAva;
    }

    public int getOffType() {
        return offType;
    }

    public int getOffValue() {
        return offValue;
    }

    /**
     * downAmount comes back as a String, so any arithmetic on it needs parsing first.
     */
    public String getDownAmount() {
        return downAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getShopRange() {
        return shopRange;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public int getSta() {
        return sta;
    }

    /**
     * Getter for the field named getTime, which is why the prefix is doubled.
     */
    public String getGetTime() {
        return getTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Counts, flags and ranges below are ints; ids, names and amounts such as downAmount are
     * strings.
     */
    private String redId;
    private String name;
    private int count;
    private int countless;
    private String type;
    private int status;
    private int recommend;
    private int allProductAva;
    private int allShopAva;
    private int offType;
    private int offValue;
    private String downAmount;
    private String createTime;
    /**
     * beginTime and endTime are longs, unlike createTime and getTime, which are strings.
     */
    private long beginTime;
    private long endTime;
    private int shopCount;
    private int productCount;
    private int shopRange;
    private String shopName;
    private String shopId;
    private int sta;
    private String getTime;
    private String categoryId;
    /**
     * shopMsg and productMsg are the two fields whose setters can be chained.
     */
    private  String shopMsg;

    /**
     * Plain void setter, like every setter here except setShopMsg and setProductMsg.
     */
    public void setRedId(String redId) {
        this.redId = redId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountless(int countless) {
        this.countless = countless;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setAllProductAva(int allProductAva) {
        this.allProductAva = allProductAva;
    }

    public void setAllShopAva(int allShopAva) {
        this.allShopAva = allShopAva;
    }

    public void setOffType(int offType) {
        this.offType = offType;
    }

    public void setOffValue(int offValue) {
        this.offValue = offValue;
    }

    public void setDownAmount(String downAmount) {
        this.downAmount = downAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setShopRange(int shopRange) {
        this.shopRange = shopRange;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Declared after the setters; its position has no effect, and categoryName still has a getter
     * and setter like the fields above.
     */
    private String categoryName;
    private String productMsg;
}
