/*
 * Data holder for one merchant entry: fields describing the merchant, its pictures and contact
 * details, plus a nested list of goods, each described by GoodsListEntity. It extends BaseModel
 * and adds no logic beyond getters, setters and a toString that prints every field. Every value is
 * kept as received, including prices, amounts and distance held as strings. Callers must parse
 * those values and handle null for any field that was never set.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class ShopListResponse extends BaseModel {

    /**
     * The fields without an access modifier are package-private, so other classes in this package
     * can read and write them directly, bypassing the accessors below.
     */
    String merchantBrief;
    String recommendedDes;
    String contactType;
    /**
     * starLevel is read and written through getMerchantStar and setMerchantStar; no accessor is
     * named after the field itself.
     */
    String starLevel;
    /**
     * merchantPic holds the list reference passed to setMerchantPic, and getMerchantPic returns
     * that same reference, so changes made through it are seen by this object.
     */
    List<String> merchantPic;
    private String categoryId;
    private String contactContent;
    private String merchantAddr;
    private String merchantId;
    private String merchantName;
    private String businessTimeDes;
    String merchantStringroduction;
    /**
     * goodsList is reachable only through setGoodsList and getGoodsList and is null until set;
     * toString prints each entry with Object's default form, since GoodsListEntity declares no
     * toString of its own.
     */
    private List<GoodsListEntity> goodsList;
    /**
     * Distance is stored as a string with no unit attached here, so any numeric use needs parsing
     * first.
     */
    String merchantDisdance;

    public String getMerchantBrief() {
        return merchantBrief;
    }

    public void setMerchantBrief(String merchantBrief) {
        this.merchantBrief = merchantBrief;
    }

    public String getMerchantStringroduction() {
        return merchantStringroduction;
    }

    public void setMerchantStringroduction(String merchantStringroduction) {
        this.merchantStringroduction = merchantStringroduction;
    }

    public String getRecommendedDes() {
        return recommendedDes;
    }

    public void setRecommendedDes(String recommendedDes) {
        this.recommendedDes = recommendedDes;
    }

    public List<String> getMerchantPic() {
        return merchantPic;
    }

    public void setMerchantPic(List<String> merchantPic) {
        this.merchantPic = merchantPic;
    }

    /**
     * Returns starLevel; the getter name and the field name differ, and toString labels this value
     * merchantStar.
     */
    public String getMerchantStar() {
        return starLevel;
    }

    public void setMerchantStar(String starLevel) {
        this.starLevel = starLevel;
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

    @Override
    public String toString() {
        // Builds a one-line dump of all fourteen fields, quoting string values and printing the
        // two lists with their own toString; null fields appear as the text null, and the printed
        // prefix is MerchantListResponse rather than the class name, so search logs for that text.
        return "MerchantListResponse{" +
                "merchantBrief='" + merchantBrief + '\'' +
                ", merchantStringroduction='" + merchantStringroduction + '\'' +
                ", recommendedDes='" + recommendedDes + '\'' +
                ", merchantPic=" + merchantPic +
                ", merchantStar='" + starLevel + '\'' +
                ", merchantDisdance='" + merchantDisdance + '\'' +
                ", contactType='" + contactType + '\'' +
                ", businessTimeDes='" + businessTimeDes + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", contactContent='" + contactContent + '\'' +
                ", merchantAddr='" + merchantAddr + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", goodsList=" + goodsList +
                '}';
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

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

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
     * One goods item inside goodsList, static so it can be created without an enclosing
     * ShopListResponse. Every field, including prices and stock counts, is a String, so arithmetic
     * needs a null check and parsing first; for example marketPrice "20.00" and saleUnitPrice
     * "15.00" must both be parsed before the 5.00 difference can be computed.
     */
    public static class GoodsListEntity {
        /**
         * 活动描述
         */
        private String detailsDes;
        /**
         * 费用提示
         */
        private String costNotice;
        /**
         * 价格
         */
        private String marketPrice;
        /**
         * 折扣
         */
        private String discountName;
        /**
         * 规格
         */
        private String standard;
        /**
         * 商品id
         */
        private String goodsId;
        /**
         * 商品名称
         */
        private String goodsName;
        /**
         * 真实售卖数量
         */
        private String soldAmount;

        /**
         * 是否推荐
         */
        private String isRecommend;

        /**
         * isEvaluate has no documented format; its getter and setter pass the string through
         * unchanged.
         */
        private String isEvaluate;

        /**
         * 文字简介
         */
        private String simpleDes;
        /**
         * 商品图片
         */
        private String smallPic;
        /**
         * 商品售卖价格
         */
        private String saleUnitPrice;
        /**
         * 所属商铺id
         */
        private String belongMerchantId;
        /**
         * 分类id
         */
        private String classID;
        /**
         * 折扣id
         */
        private String discountId;
        /**
         * 虚拟售卖数量
         */
        private String virtualSellAmount;
        /**
         * 折扣描述
         */
        private String discountDes;
        /**
         * 库存数量
         */
        private String storeAmount;

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getBelongMerchantId() {
            return belongMerchantId;
        }

        public void setBelongMerchantId(String belongMerchantId) {
            this.belongMerchantId = belongMerchantId;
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

        /**
         * The setters for goodsId, goodsName, picture, both prices and standard are grouped here,
         * with their getters below; all of them store and return the value unchanged.
         */
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * The goods picture is stored in smallPic but exposed as setGoodsSmallPic and
         * getGoodsSmallPic, so search for those names rather than for a smallPic accessor.
         */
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
}
