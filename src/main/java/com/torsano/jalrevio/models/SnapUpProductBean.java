/*
 * Product entry with public string fields for ids, names, prices and limits. A private clock
 * offset lets getSysTime report a time aligned with the value last passed to setSysTime.
 */
package com.torsano.jalrevio.models;

public class SnapUpProductBean {
    public String type;

    public String id;
    public String value;

    public String category;
    public String productId;
    public String productName;
    public String productSpec;
    public String productType;
    public String unitId;
    public String shippingMethodId;
    public String merchantId;
    public String merchantName;
    public String smallImage;
    public String marketPrice;
    public String productPrice;
    public String isSupplement;
    public String productTypeId;
    public String time;
    public String adId;
    public String praiseNum;
    public String isPraise;
    public String adRobType;
    public String isMerchantShow;

    public String limitStart;
    public String limitEnd;
    public String maxBuyStock;

    private long leewayOfSystime;//系统时间差

    public String getLimitStart() {
        return limitStart;
    }

    public String getLimitEnd() {
        return limitEnd;
    }

    /**
     * Adds the stored offset to the current local time in milliseconds, so the result keeps
     * advancing with the device clock.
     */
    public long getSysTime(){
        return System.currentTimeMillis() + leewayOfSystime;
    }

    /**
     * Stores only the difference from the local clock: passing 1000500 when the local clock reads
     * 1000000 stores 500, and a later getSysTime at local 1002000 returns 1002500. Before any call
     * the offset is 0 and getSysTime equals the local time.
     */
    public void setSysTime(long sysTime){
        leewayOfSystime = sysTime - System.currentTimeMillis();
    }

    public String showSoldCount;
    public String getShowSoldCount() {
        return showSoldCount;
    }

    public void setShowSoldCount(String showSoldCount) {
        this.showSoldCount = showSoldCount;
    }
    //-------------adRobType 含义--------------
    //1:不参与活动
    //2:可参与活动未参与
    //3:参与未抢购
    //4：抢购未购买
    //5:活动已结束
}
