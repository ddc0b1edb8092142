package com.torsano.jalrevio.models;

public class Rectangle {
    public int productId;//商品ID
    public int spuId;//SPU的id
    public String image;//商品图片
    public String productName;//商品名称
    public String warmTip;//标签
    public String gStar;//评价星级（0-5）
    public String evaluateNum;//评论数量
    /**
     * The prices here are ints, while productType, isReservation and totalQuantity are Strings
     * that callers must parse before use.
     */
    public int priceLow;//参考价格
    public int priceHigh;
    public String productType;//商品类型（0：实物，1：虚拟，3：优惠券）
    public int showSaleCount;//显示销量
    public int realSaleCount;//真实销量（是否需要）
    public String isReservation;//是否需要预约（0：否，1：是）（是否需要）
    public String totalQuantity;//库存（是否需要）
    public int marketPrice;//市场价格（是否需要）
    public int imageId;//图片id（是否需要）
    public String specification;//规格（是否需要）
}
