/*
 * Holds one merchant's detail data: descriptive strings, a picture list, a rating summary, a list
 * of goods and a position as lat/lng. Nearly every value is kept as a String, including fields
 * named as counts, stars and prices, so callers must parse numbers themselves and expect null for
 * any value never set. The nested EvaluateMapEntity groups rating values and GoodsListEntity
 * describes one item of goodsList; both are static, so they can be created without an outer
 * instance. Apart from toString, all methods only store or return fields.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ShopDetailResponse extends BaseModel {

    /**
     * isMyCollect is a String, not a boolean; whatever text is set is stored and returned
     * unchanged.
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
    private String merchantSmallPic;

    /**
     * merchantPic is held by reference: getMerchantPic returns the very list passed to
     * setMerchantPic.
     */
    private List<String> merchantPic;
    private String merchantStar;
    /**
     * The field and its accessors share the name merchantDisdance; renaming one without the others
     * breaks the match between them.
     */
    private String merchantDisdance;
    private String contactType;

    /**
     * starLevel, evaluateCount, evaluateMap and goodsCount are left out of toString, as are lat
     * and lng.
     */
    private String starLevel;
    private String evaluateCount;
    private EvaluateMapEntity evaluateMap;
    private String goodsCount;

    private List<GoodsListEntity> goodsList;

    /**
     * lat and lng are primitives, so an unset position reads as 0.0, 0.0 rather than null, and
     * callers can't tell an unset value from a real zero.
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
     * Returns the same EvaluateMapEntity object that was set, or null if none was.
     */
    public EvaluateMapEntity getEvaluateMap() {
        return evaluateMap;
    }

    public void setEvaluateMap(EvaluateMapEntity evaluateMap) {
        this.evaluateMap = evaluateMap;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    @Override
    public String toString() {
        // The printed label is MerchantDetailResponse. isMyCollect appears without quotes while
        // the other string fields are quoted, and a null value prints as null either way.
        // merchantPic and goodsList use the list's own toString. GoodsListEntity defines no
        // toString, so each goods entry shows as its class name and hash code.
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

    public void setMerchantPic(List<String> merchantPic) {
        this.merchantPic = merchantPic;
    }

    public String getMerchantStar() {
        return merchantStar;
    }

    public void setMerchantStar(String merchantStar) {
        this.merchantStar = merchantStar;
    }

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

    public String getMerchantBrief() {
        return merchantBrief;
    }

    public void setMerchantBrief(String merchantBrief) {
        this.merchantBrief = merchantBrief;
    }

    /**
     * These setters pair with the getters further down; each only assigns, with no trimming or
     * null check.
     */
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

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Stored by reference like merchantPic: no copy is made and null is accepted.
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

    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods entry; every field, including the price and amount fields, is a String and null
     * until set. It does not implement Serializable, unlike EvaluateMapEntity.
     */
    public static class GoodsListEntity {

        private String classID;
        /**
         * Each entry carries its own merchantId; nothing here keeps it equal to the outer
         * merchantId.
         */
        private String merchantId;
        private String goodsId;
        private String goodsName;
        /**
         * soldAmount, virtualSellAmount and storeAmount are stored as text; compare or add them
         * only after parsing.
         */
        private String soldAmount;
        private String virtualSellAmount;
        /**
         * isRecommend and isEvaluate are Strings too, so they hold whatever text was set rather
         * than true or false.
         */
        private String isRecommend;
        private String isEvaluate;
        private String simpleDes;
        private String detailsDes;
        private String costNotice;
        private String discountId;
        private String discountName;
        private String discountDes;
        /**
         * The field smallPic is reached through getGoodsSmallPic and setGoodsSmallPic. Mapping
         * that reads fields by name sees smallPic, while bean-style mapping through accessors sees
         * goodsSmallPic.
         */
        private String smallPic;
        /**
         * The market and sale unit prices are Strings; no numeric format is enforced, so parsing
         * may fail on any text the setter accepted.
         */
        private String marketPrice;
        private String saleUnitPrice;
        private String standard;
        private String storeAmount;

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

        public void setGoodsSmallPic(String smallPic) {
            this.smallPic = smallPic;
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
     * Implements Serializable, so a rating summary can go through Java serialization on its own;
     * all five fields are Strings, null until set.
     */
    public static class EvaluateMapEntity implements Serializable{

        /**
         * The good, middle and bad values and evaluateNum are stored as text; nothing here relates
         * them to one another.
         */
        private String goodEvaluate;
        private String middleEvaluate;
        private String badEvaluate;
        /**
         * totalGrade is text too, and no range or format is checked.
         */
        private String totalGrade;
        private String evaluateNum;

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
}
