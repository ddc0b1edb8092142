/*
 * A coupon shop as parsed from a response, which also serves as the shop summary for ShopItem and
 * the shop info for ShopConsolItem through its interface methods. Some of those methods are
 * aliases: getShopAddress returns addr and getShopDistance returns shopRange, the same values as
 * getAddr and getShopRange. The collect state is an int with a setter, and isCollect() reads it as
 * collected only when it is 1, so a screen that changes the state updates the model through
 * setIsCollect.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.commerce.items.ShopConsolItem;
import com.torsano.commerce.items.ShopItem;

import java.util.List;

/**
 * A coupon shop: its info, pictures, products, opening time and services.
 */
@Keep
public class ShopModel extends BaseModel implements ShopItem.ShopSummary, ShopConsolItem.ShopInfo {
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String shopPhone;
    /**
     * Picture urls joined by commas.
     */
    private String shopPic;
    private String addr;
    private String lat;
    private String lng;
    /**
     * Distance in metres.
     */
    private int shopRange;
    private String merchantBrief;
    private String bussinessTime;
    /**
     * 0 not collected, 1 collected.
     */
    private int isCollect;
    /**
     * 1: a "full price minus off price" discount applies.
     */
    private int isFullToOff;
    /**
     * fullPrice and offPrice are strings and apply only when isFullToOff is 1; for example
     * fullPrice "100" with offPrice "10" means 10 off once 100 is reached.
     */
    private String fullPrice;
    private String offPrice;
    /**
     * Holds ProductDetail items, the same type that ProductItem binds as rows.
     */
    private List<ProductDetail> productList;
    private List<ShopService> shopServiceList;

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public String getShopLogo() {
        return shopLogo;
    }

    @Override
    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getAddr() {
        return addr;
    }

    @Override
    public String getShopAddress() {
        return addr;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getShopRange() {
        return shopRange;
    }

    @Override
    public int getShopDistance() {
        return shopRange;
    }

    public String getMerchantBrief() {
        return merchantBrief;
    }

    public String getBussinessTime() {
        return bussinessTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Any value other than 1, including 0 or an unexpected 2, reads as not collected.
     */
    @Override
    public boolean isCollect() {
        return isCollect == 1;
    }

    public int getIsFullToOff() {
        return isFullToOff;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public String getOffPrice() {
        return offPrice;
    }

    public List<ProductDetail> getProductList() {
        return productList;
    }

    public List<ShopService> getShopServiceList() {
        return shopServiceList;
    }

    /**
     * A service a shop offers; also a choice of the service filter.
     */
    @Keep
    public static class ShopService extends BaseModel implements FilterDialog.FilterItem {
        /**
         * serviceName feeds both getServiceName and the filter's getName, and getSubName returns
         * null, so a service has no sub text in the filter.
         */
        private String serviceId;
        private String serviceName;
        private String logoPic;

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getLogoPic() {
            return logoPic;
        }

        @Override
        public String getName() {
            return serviceName;
        }

        @Override
        public String getSubName() {
            return null;
        }
    }
}
