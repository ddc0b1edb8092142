package com.torsano.jalrevio.models;

import java.util.List;

/**
 * All fields are public and have no accessors. Numbers default to 0 and references to null when a
 * value is never set.
 */
public class CouponDetailItem {

    public String aroundCouponCategory;// string 优惠券分类code 具体请看字典表
    public String aroundCouponIntro;// string 优惠券简介
    public String auditStatus;// string 审核状态的意思 1.－1审核拒绝 2.提交 3.审核通过4.草稿（原有话）
    public String updateUser;// string 更新人
    public int aroundCouponId;// int 优惠券ID
    public long updateTime;// long 修改时间
    public double marketPrice;// double 商品市场价格
    public String recommendFlag;// string 是否设为推荐（查看字典表，只有普通会员不能设置推荐）
    public String merchantTel;// string 商家电话
    public String couponImage;// string 优惠券图片
    public String aroundCouponPowerDesc;// string 优惠券使用说明
    public String aroundCouponContent;// string 优惠券详情
    public String aroundCouponName;// string 标题
    public double couponPrice;// double 商品卷售价
    public long couponStartTime;// long 卷起始时间
    public int aroundCouponType;// int 优惠券项目（查看字典表）
    public int merchantId;// int 商家ID
    /**
     * The status codes are Strings such as "-1", so compare them with equals(), not ==, or parse
     * them first.
     */
    public String upDownStatus;// string 上下线状态（是否接受预订，String 0下线 1 上线-1 永久下线
    public String merchantName;// string 商家名称
    public int readCount;// int 阅读量
    public String merchantAddress;// string 商家地址
    public long couponEndTime;// long 卷结束时间
    public List<String> images;
    public String showHomeFlag;
    public long createTime;
    public String auditUser;
    public double lat;
    public double lng;
    public long auditTime;
    public String geoHash;
    public long timeNow;
    /**
     * distance is a String, so sorting by it is text order unless it is parsed to a number.
     */
    public String distance;
}
