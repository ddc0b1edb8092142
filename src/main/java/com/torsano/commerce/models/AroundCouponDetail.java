/*
 * Carries a coupon's detail in three parts: the coupon's own data in red, plus lists of products
 * and of shops. RedInfo also implements ShopConsolItem.ShopInfo and ShopItem.ShopSummary, so one
 * RedInfo can be passed wherever those interfaces are expected, with its shop fields answering
 * their getters. Java serialization of the outer object walks red and both lists, so their runtime
 * types must be serializable too for writing to succeed.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.commerce.items.ShopConsolItem;
import com.torsano.commerce.items.ShopItem;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券详情
 */
@Keep
public class AroundCouponDetail implements Serializable {
    /**
     * All three start null, and no getter here creates a default, so callers must check red and
     * the lists for null.
     */
    private RedInfo red;
    private List<ProductDetail> productList;
    private List<ShopModel> shopList;

    public RedInfo getRed() {
        return red;
    }

    public void setRed(RedInfo red) {
        this.red = red;
    }

    public List<ProductDetail> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductDetail> productList) {
        this.productList = productList;
    }

    public List<ShopModel> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopModel> shopList) {
        this.shopList = shopList;
    }

    /**
     * Serves both as coupon data and, through the two interfaces, as a shop summary.
     */
    @Keep
    public static class RedInfo implements ShopConsolItem.ShopInfo, ShopItem.ShopSummary {

        /**
         * Counts and flags arrive as ints; only isCollect and isEnabled are turned into booleans,
         * by the methods near the end.
         */
        private int allProductAva;
        private int allShopAva;
        private int count;
        private int recommend;
        private int countless;
        private int status;
        private String redId;
        private String type;
        private String name;
        private String adTitle;
        private String adContent;
        private String shopMsg;
        private String productMsg;
        private int offType;
        private int offValue;
        private String downAmount;
        private String useNotice;
        /**
         * 领取时间
         */
        private String getTime;
        private String createTime;
        /**
         * beginTime and endTime are longs while createTime and getTime are strings, so the two
         * pairs need different handling when compared or shown.
         */
        private long beginTime;
        private long endTime;
        /**
         * shopCount and productCount are stored as given; nothing here keeps them in step with the
         * sizes of the outer lists.
         */
        private int shopCount;
        private int productCount;
        /**
         * Backs getShopDistance.
         */
        private int shopRange;
        private String shopId;
        private String shopName;
        private int sta;
        private String categoryId;
        private String categoryName;
        private String qrCode;
        private String shopPhone;

        private String shopSmallPic;
        private String shopAddr;

        private int isCollect;//收藏 0 否 1：是

        private int isEnabled;//是否受限状态0：否 1：是

        /**
         * Reads and writes adTitle under the names getAdTitile and setAdTitile.
         */
        public String getAdTitile() {
            return adTitle;
        }

        public void setAdTitile(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdContent() {
            return adContent;
        }

        public void setAdContent(String adContent) {
            this.adContent = adContent;
        }

        /**
         * Reads shopAddr, which no method in this class sets.
         */
        @Override
        public String getShopAddress() {
            return shopAddr;
        }

        /**
         * Distance is whatever shopRange holds, read through getShopRange, so setShopRange(800)
         * makes this return 800.
         */
        @Override
        public int getShopDistance() {
            return getShopRange();
        }

        /**
         * The shop logo is the shopSmallPic field, which no method here sets.
         */
        @Override
        public String getShopLogo() {
            return shopSmallPic;
        }

        public String getShopMsg() {
            return shopMsg;
        }

        public void setShopMsg(String shopMsg) {
            this.shopMsg = shopMsg;
        }

        public String getProductMsg() {
            return productMsg;
        }

        public void setProductMsg(String productMsg) {
            this.productMsg = productMsg;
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


        /**
         * offType and offValue are stored as given; how they combine into a discount is not
         * decided in this class.
         */
        public int getOffType() {
            return offType;
        }

        public int getOffValue() {
            return offValue;
        }

        /**
         * downAmount is a String, unlike the int offValue, so it must be parsed before any
         * arithmetic.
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

        /**
         * These getters are shared with the interfaces, so setShopName and setShopId below change
         * what they return.
         */
        @Override
        public String getShopName() {
            return shopName;
        }

        @Override
        public String getShopId() {
            return shopId;
        }

        public int getSta() {
            return sta;
        }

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
         * The setters below copy values with no checks; null strings and any int are accepted.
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

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * shopPhone has this getter but no setter in this class.
         */
        @Override
        public String getShopPhone() {
            return shopPhone;
        }

        /**
         * True only when isCollect is exactly 1; 0 or any other value reads as not collected.
         */
        @Override
        public boolean isCollect() {
            return isCollect==1?true:false;
        }

        /**
         * Raw int behind isCollect(); setIsCollect(1) makes isCollect() return true.
         */
        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        /**
         * Inverts isEnabled: its field comment says 1 means restricted, so only 1 gives false, and
         * 0 or any other value, including the default 0, gives true.
         */
        public boolean isShopEnabled() {
            return isEnabled!=1?true:false;
        }

        public String getUseNotice() {
            return useNotice;
        }

        /**
         * Unlike the other setters it returns this, so a call such as
         * setUseNotice(text).getUseNotice() can be chained.
         */
        public RedInfo setUseNotice(String useNotice) {
            this.useNotice = useNotice;
            return this;
        }
    }

}
