package com.torsano.jalrevio.models;

import java.util.List;

public class CouponListItem {

    /**
     * One merchant with its coupons. Either field stays null if it is never set.
     */
    public MerchantEntity merchant;
    public List<ListData> merchantAroundCouponList;

    /**
     * Here merchantId is a String, while CouponDetailItem.merchantId is an int, so convert it when
     * passing between them.
     */
    public static class MerchantEntity {
        public String contactNum;// 联系电话
        public double lat;// 纬度
        public double lng;// 经度
        public String merchantAddr;// 商家地址
        public String merchantBrief;// 商家简介
        public String merchantDisdance;// 距离
        public String merchantId;// 商家id
        public String merchantName;// 商家名称
        public String smallPic;// 图片
        public String validNum;// 核销有效期
    }

    public static class ListData {
        public int aroundCouponId;// 优惠券Id
        public String aroundCouponIntro;// 优惠券简介
        public String aroundCouponName;// 标题
        public String aroundCouponPowerDesc;// 优惠券使用说明
        public int aroundCouponType;// 优惠券类型
        public long couponEndTime;// 卷结束时间
        public String couponImage;// 优惠券主图片
        public double couponPrice;// 商品券价
        public long couponStartTime;// 卷起始时间
        public double marketPrice;// 商品市场价
        public long timeNow;// 当前时间
    }

}
