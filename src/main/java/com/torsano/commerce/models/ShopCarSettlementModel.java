/*
 * One shop's block of an order settlement as parsed from a response, with local fields for what
 * the user picks on the settlement screen. The server supplies totals in cents, the goods in the
 * block and lists of payment options, delivery options and coupons. Setters on each option's
 * isDefault and on this block's payType and deliveryCost let a caller record a picked option
 * locally, while remark, disCheck, disCount and posClick hold the typed remark, the discount
 * choice and the row a picker was opened from. isDefault is a settable string on each option, so
 * several options can read "1" at once unless the caller clears the others.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * One shop's part of a settlement: its goods, pay and delivery options and coupons. Amounts are in
 * cents.
 */
@Keep
public class ShopCarSettlementModel extends BaseModel {
    private String groupName;
    private String groupType;
    private String merchantId;
    private String stationId;
    /**
     * Block totals: the number of items and the amount in cents, so amountTotal 3580 is 35.80; the
     * delivery cost is kept apart and has its own setter.
     */
    private int quantityTotal;
    private int amountTotal;
    private int deliveryCost;
    private String payType;
    private boolean crowd;
    private List<GoodsInfo> cartList;
    private List<PayInfo> payList;
    private List<DeliverInfo> deliveryList;
    private List<CouponInfoReponse> couponsList;
    /**
     * Local state: remark typed by the user, chosen discount, and the row it was opened from.
     */
    private String remark;
    /**
     * disCheck and disCount default to false and 0, so a block starts with no discount chosen.
     */
    private boolean disCheck;
    private int disCount;
    /**
     * posClick defaults to 0, which is also the first row's index.
     */
    private int posClick;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStationId() {
        return stationId;
    }

    public int getQuantityTotal() {
        return quantityTotal;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isCrowd() {
        return crowd;
    }

    public List<GoodsInfo> getCartList() {
        return cartList;
    }

    public List<PayInfo> getPayList() {
        return payList;
    }

    public List<DeliverInfo> getDeliveryList() {
        return deliveryList;
    }

    public List<CouponInfoReponse> getCouponsList() {
        return couponsList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isDisCheck() {
        return disCheck;
    }

    public void setDisCheck(boolean disCheck) {
        this.disCheck = disCheck;
    }

    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(int disCount) {
        this.disCount = disCount;
    }

    public int getPosClick() {
        return posClick;
    }

    public void setPosClick(int posClick) {
        this.posClick = posClick;
    }

    @Keep
    public static class GoodsInfo extends BaseModel {
        private String productId;
        private String skuId;
        private String productName;
        private String image;
        /**
         * Price in cents and quantity as ints; price 990 with quantity 3 comes to 2970, that is
         * 29.70.
         */
        private int price;
        private int quantity;
        private String specification;
        private List<SkuProperty> skuPropertyList;

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSpecification() {
            return specification;
        }

        public List<SkuProperty> getSkuPropertyList() {
            return skuPropertyList;
        }
    }

    /**
     * isDefault "1" marks the chosen option; payType "2" is online payment.
     */
    @Keep
    public static class PayInfo extends BaseModel {
        private String payName;
        private String payType;
        private String isDefault;

        public String getPayName() {
            return payName;
        }

        public String getPayType() {
            return payType;
        }

        public String getIsDefault() {
            return isDefault;
        }

        /**
         * Only this option's mark changes; the other options in payList keep theirs.
         */
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * A delivery option with its own cost in cents; the block's deliveryCost is a separate field,
     * so picking an option changes the block only once a caller copies the cost over with
     * setDeliveryCost.
     */
    @Keep
    public static class DeliverInfo extends BaseModel {
        private String deliveryName;
        private String deliveryType;
        private int deliveryCost;
        private String isDefault;

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public int getDeliveryCost() {
            return deliveryCost;
        }

        public String getIsDefault() {
            return isDefault;
        }

        /**
         * As with PayInfo, only this option's mark changes.
         */
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
