/*
 * Holds a shop's details: location, rating figures, merchant profile text and pictures, and the
 * list of goods on offer. Almost every value, counts and prices included, is kept as a String and
 * passed through unparsed, while lat and lng are doubles. The nested EvaluateMapEntity splits the
 * evaluation into good, middle and bad figures plus a total grade and count, and GoodsListEntity
 * holds one item of the goods list. Members are plain getters and setters apart from toString.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class ShopDetailResponse extends BaseModel {

    /**
     * Coordinates as doubles that read 0.0 when never set, which is also a valid point, so an
     * unset value can't be told from zero by value alone.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * starLevel and evaluateCount are Strings, so a value like "4.5" or "120" must be parsed by
     * the caller; this class does no conversion.
     */
    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    /**
     * Returns the nested entity itself, which is null until set, so callers must check before
     * reading its fields.
     */
    public EvaluateMapEntity getEvaluateMap() {
        return evaluateMap;
    }

    public void setEvaluateMap(EvaluateMapEntity evaluateMap) {
        this.evaluateMap = evaluateMap;
    }


    /**
     * Fields are declared after their accessors; order within the class has no effect on how they
     * are read or written.
     */
    private String starLevel;
    private String evaluateCount;
    private EvaluateMapEntity evaluateMap;

    /**
     * goodsCount is stored apart from goodsList and is never derived from its size, so the two can
     * differ.
     */
    private String goodsCount;


    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }


    /**
     * isMyCollect is a String, not a boolean, so whatever text the data carries is returned as is.
     */
    private String isMyCollect;
    private String businessTimeDes;
    private String categoryId;
    private String contactContent;
    private String merchantAddr;
    private String merchantId;
    private String merchantName;
    private String merchantBrief;
    private String recommendedDe;
    /**
     * merchantSmallPic is a single String beside the merchantPic list; the two are set
     * independently.
     */
    private String merchantSmallPic;
    /**
     * 商家星级
     */
    private String merchantStar;
    /**
     * 商家距离
     */
    private String merchantDisdance;
    /**
     * 客服类型
     */
    private String contactType;
    /**
     * merchantPic holds the pictures as a plain list of Strings; the getter returns this same list
     * object.
     */
    private List<String> merchantPic;
    /**
     * Each entry is a GoodsListEntity; the list stays null until setGoodsList runs.
     */
    private List<GoodsListEntity> goodsList;
    /**
     * Serializable with only String fields, so it can be written by Java serialization on its own,
     * though the enclosing class does not declare Serializable here.
     */
    @Keep
    public static class EvaluateMapEntity implements Serializable{

        private String badEvaluate;
        private String evaluateNum;
        private String goodEvaluate;
        private String middleEvaluate;
        /**
         * All five figures are Strings, e.g. goodEvaluate "90" and totalGrade "4.8" stay text; no
         * sum or ratio is computed from them.
         */
        private String totalGrade;

        public String getBadEvaluate() {
            return badEvaluate;
        }

        public void setBadEvaluate(String badEvaluate) {
            this.badEvaluate = badEvaluate;
        }

        public String getEvaluateNum() {
            return evaluateNum;
        }

        public void setEvaluateNum(String evaluateNum) {
            this.evaluateNum = evaluateNum;
        }

        public String getGoodEvaluate() {
            return goodEvaluate;
        }

        public void setGoodEvaluate(String goodEvaluate) {
            this.goodEvaluate = goodEvaluate;
        }

        public String getMiddleEvaluate() {
            return middleEvaluate;
        }

        public void setMiddleEvaluate(String middleEvaluate) {
            this.middleEvaluate = middleEvaluate;
        }

        public String getTotalGrade() {
            return totalGrade;
        }

        public void setTotalGrade(String totalGrade) {
            this.totalGrade = totalGrade;
        }
    }
    /**
     * One goods item; it does not implement Serializable and overrides no toString.
     */
    @Keep
    public static class GoodsListEntity {

        /**
         * classID keeps its capital ID spelling, so a mapping by field name expects classID
         * exactly.
         */
        private String classID;
        private String merchantId;
        /**
         * Stock, sold and virtual sold amounts are separate Strings, and nothing here adds them
         * together.
         */
        private String storeAmount;
        private String soldAmount;
        private String virtualSellAmount;
        private String isRecommend;
        private String isEvaluate;
        private String simpleDes;
        private String detailsDes;
        private String costNotice;
        /**
         * Only one discount fits per item, held as three separate Strings that stay null until
         * set.
         */
        private String discountId;
        private String discountName;
        private String discountDes;
        private String goodsId;
        private String goodsName;
        /**
         * The field is smallPic while its accessors are setGoodsSmallPic and getGoodsSmallPic, so
         * mapping by field name uses smallPic and mapping by bean property uses goodsSmallPic.
         */
        private String smallPic;
        /**
         * marketPrice and saleUnitPrice are both text; comparing them needs parsing first, e.g.
         * "12.50" against "9.90".
         */
        private String marketPrice;
        private String saleUnitPrice;
        private String standard;

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getStoreAmount() {
            return storeAmount;
        }

        public void setStoreAmount(String storeAmount) {
            this.storeAmount = storeAmount;
        }

        public String getSoldAmount() {
            return soldAmount;
        }

        public void setSoldAmount(String soldAmount) {
            this.soldAmount = soldAmount;
        }

        public String getVirtualSellAmount() {
            return virtualSellAmount;
        }

        public void setVirtualSellAmount(String virtualSellAmount) {
            this.virtualSellAmount = virtualSellAmount;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public String getSimpleDes() {
            return simpleDes;
        }

        public void setSimpleDes(String simpleDes) {
            this.simpleDes = simpleDes;
        }

        public String getDetailsDes() {
            return detailsDes;
        }

        public void setDetailsDes(String detailsDes) {
            this.detailsDes = detailsDes;
        }

        public String getCostNotice() {
            return costNotice;
        }

        public void setCostNotice(String costNotice) {
            this.costNotice = costNotice;
        }

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getDiscountDes() {
            return discountDes;
        }

        public void setDiscountDes(String discountDes) {
            this.discountDes = discountDes;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsSmallPic(String goodsSmallPic) {
            this.smallPic = goodsSmallPic;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSaleUnitPrice(String saleUnitPrice) {
            this.saleUnitPrice = saleUnitPrice;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSmallPic() {
            return smallPic;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getSaleUnitPrice() {
            return saleUnitPrice;
        }

        public String getStandard() {
            return standard;
        }

    }


    /**
     * Labelled MerchantDetailResponse; it omits lat, lng, starLevel, evaluateCount, evaluateMap
     * and goodsCount, and isMyCollect prints without quotes. goodsList shows each entry with
     * Object's default toString, class name and hash, because GoodsListEntity does not override
     * it.
     */
    @Override
    public String toString() {
        return "MerchantDetailResponse{" +
                "isMyCollect=" + isMyCollect +
                ", businessTimeDes='" + businessTimeDes + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", contactContent='" + contactContent + '\'' +
                ", merchantAddr='" + merchantAddr + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantBrief='" + merchantBrief + '\'' +
                ", recommendedDe='" + recommendedDe + '\'' +
                ", merchantSmallPic='" + merchantSmallPic + '\'' +
                ", merchantPic=" + merchantPic +
                ", merchantStar='" + merchantStar + '\'' +
                ", merchantDisdance='" + merchantDisdance + '\'' +
                ", contactType='" + contactType + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }

    public String getIsMyCollect() {
        return isMyCollect;
    }

    public void setIsMyCollect(String isMyCollect) {
        this.isMyCollect = isMyCollect;
    }

    public String getRecommendedDe() {
        return recommendedDe;
    }

    public void setRecommendedDe(String recommendedDe) {
        this.recommendedDe = recommendedDe;
    }

    public String getMerchantSmallPic() {
        return merchantSmallPic;
    }

    public void setMerchantSmallPic(String merchantSmallPic) {
        this.merchantSmallPic = merchantSmallPic;
    }

    public List<String> getMerchantPic() {
        return merchantPic;
    }

    /**
     * Stores the given list as is; passing null clears it.
     */
    public void setMerchantPic(List<String> merchantPic) {
        this.merchantPic = merchantPic;
    }

    public String getMerchantStar() {
        return merchantStar;
    }

    public void setMerchantStar(String merchantStar) {
        this.merchantStar = merchantStar;
    }

    /**
     * The distance is returned exactly as stored, with no unit added or removed here.
     */
    public String getMerchantDisdance() {
        return merchantDisdance;
    }

    public void setMerchantDisdance(String merchantDisdance) {
        this.merchantDisdance = merchantDisdance;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    /**
     * merchantBrief is free text handed back unchanged.
     */
    public String getMerchantBrief() {
        return merchantBrief;
    }

    public void setMerchantBrief(String merchantBrief) {
        this.merchantBrief = merchantBrief;
    }

    public void setBusinessTimeDes(String businessTimeDes) {
        this.businessTimeDes = businessTimeDes;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContactContent(String contactContent) {
        this.contactContent = contactContent;
    }

    public void setMerchantAddr(String merchantAddr) {
        this.merchantAddr = merchantAddr;
    }

    /**
     * This merchantId and GoodsListEntity.merchantId are separate fields, and nothing here keeps
     * them equal.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getGoodsList.
     */
    public void setGoodsList(List<GoodsListEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public String getBusinessTimeDes() {
        return businessTimeDes;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContactContent() {
        return contactContent;
    }

    public String getMerchantAddr() {
        return merchantAddr;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Returns the stored list or null; an empty list and a missing one are different cases for
     * callers.
     */
    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }
}
