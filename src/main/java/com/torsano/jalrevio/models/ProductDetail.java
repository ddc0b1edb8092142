/*
 * Holds one product's details together with its shop's name, range, address and phone. Every
 * setter returns this, so values can be set in one chain such as new
 * ProductDetail().setName("A").setQuantity(5). Prices and times are kept as Strings and flags as
 * ints, and nothing here validates or converts them.
 */
package com.torsano.jalrevio.models;

/**
 * 商品详细展示
 */
public class ProductDetail {

    /**
     * Ids are kept as Strings; an unset one is null.
     */
    private String productId;
    private String shopId;
    /**
     * Flag held as an int; like recommend and isDelete, an unset value reads 0.
     */
    private int isEnabled;
    private String name;
    private String categoryId;
    private String intro;
    private String buyNotice;
    /**
     * Both prices are text; nothing here parses them or checks that one is below the other.
     */
    private String realPrice;
    private String fakePrice;
    /**
     * Quantity and soldCount are set independently; nothing here keeps soldCount within quantity
     * or stops negative values.
     */
    private int quantity;
    private int recommend;
    private int isDelete;
    /**
     * Time values are stored as whatever string the setter receives, with no format check.
     */
    private String createTime;
    private String updateTime;
    private String createUserId;
    private String modifyUserId;
    private String shopName;
    /**
     * Range is an int while the other shop details are Strings.
     */
    private int shopRange;
    private String shopAddr;
    private String shopPhone;
    /**
     * The sale window is two strings; nothing here checks that the begin time precedes the end
     * time.
     */
    private String saleBeginTime;
    private String saleEndTime;
    private int soldCount;
    private String coverImg;
    /**
     * Defaults to 0 until setStatus runs.
     */
    private int status;

    public String getProductId() {
        return productId;
    }

    /**
     * Returning this instead of void is what lets setters be chained; changing one to void breaks
     * any chained call that follows it.
     */
    public ProductDetail setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getShopId() {
        return shopId;
    }

    public ProductDetail setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public String getShopName() {
        return shopName;
    }

    public ProductDetail setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public int getShopRange() {
        return shopRange;
    }

    public ProductDetail setShopRange(int shopRange) {
        this.shopRange = shopRange;
        return this;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public ProductDetail setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
        return this;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public ProductDetail setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
        return this;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public ProductDetail setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductDetail setName(String name) {
        this.name = name;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ProductDetail setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getIntro() {
        return intro;
    }

    public ProductDetail setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public ProductDetail setBuyNotice(String buyNotice) {
        this.buyNotice = buyNotice;
        return this;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public ProductDetail setRealPrice(String realPrice) {
        this.realPrice = realPrice;
        return this;
    }

    public String getFakePrice() {
        return fakePrice;
    }

    public ProductDetail setFakePrice(String fakePrice) {
        this.fakePrice = fakePrice;
        return this;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Stores any int as given, including zero or a negative value.
     */
    public ProductDetail setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public ProductDetail setSoldCount(int soldCount) {
        this.soldCount = soldCount;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ProductDetail setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getRecommend() {
        return recommend;
    }

    public ProductDetail setRecommend(int recommend) {
        this.recommend = recommend;
        return this;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public ProductDetail setIsDelete(int isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ProductDetail setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ProductDetail setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public ProductDetail setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
        return this;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public ProductDetail setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
        return this;
    }

    public String getSaleBeginTime() {
        return saleBeginTime;
    }

    public ProductDetail setSaleBeginTime(String saleBeginTime) {
        this.saleBeginTime = saleBeginTime;
        return this;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public ProductDetail setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
        return this;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Like the other setters it stores the given reference and returns this, so it can end or
     * continue a chain.
     */
    public ProductDetail setCoverImg(String coverImg) {
        this.coverImg = coverImg;
        return this;
    }
}
