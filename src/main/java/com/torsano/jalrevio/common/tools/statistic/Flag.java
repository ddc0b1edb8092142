/*
 * Enumerates the page nodes that make up a user's navigation path, each pairing a readable flag
 * string with a rank giving its depth in that path; the collector reads both through the PageNode
 * interface.
 */
package com.torsano.jalrevio.common.tools.statistic;

import com.torsano.statistics.collect.StatisticCollector;

import java.io.Serializable;

/**
 * 统计流程节点，用于描述用户的行为路径
 */
public enum Flag  implements StatisticCollector.PageNode ,Serializable{
    /**
     * Rank 0 marks top-level tab nodes; PAGE_OTHER is the base node the handler sets on the
     * collector.
     */
    PAGE_MANAGER("home",0),
    PAGE_LIFE("life",0),
    PAGE_SOFICE("house",0),
    PAGE_MY("my",0),
    PAGE_OTHER("other",0),
    /**
     * Several constants share flag string and rank, such as PAGE_MAIN and LABEL_HOUSE both being 1
     * at rank 2, so the string alone does not identify a constant.
     */
    PAGE_MAIN("1",2),
    PAGE_COMMON("2",2),
    PAGE_CROWD_LIST("16",2),
    PAGE_CROWD_DETAIL("17",2),
    PAGE_CROWD_PAYMENT("19",2),
    //标签节点
    LABEL_HOUSE("1",2),  //家
    LABEL_UNIT_NEWS("2",2), //单元资讯
    LABEL_REPAIR("3",2), //维修申请
    LABEL_COMPLAINT("4",2), //投诉建议
    LABEL_PROPERTY_FEE("5",2), //物业费用
    LABEL_OPEN_RED("6",2),
    LABEL_VISITOR("7",2), //访客管理
    LABEL_SURPLUS_PARK("8",2),
    LABEL_CAR_LOCK("9",2), //车闸管理
    LABEL_ONE_DOOR("10",2), //一卡通
    LABEL_UPLOAD_PLATE("11",2),//上传车牌
    LABEL_BILL("12",2), //消费账单
    LABEL_RENT_CAR("13",2), //租车
    LABEL_CARS("14",2),
    LABEL_OPEN_DOOR("15",2),//开门
    LABEL_OPEN_LIFT("16",2), //呼叫电梯
    LABEL_VISITOR_VIDEO("17",2), //访客呼叫
    LABEL_VISITOR_CAR("18",2),
    LABEL_EXTEND_FEE("19",2),
    LABEL_TRANS_SERVICE("20",2), //转接物业
    LABEL_SHAKE_TREE("21",2),//摇钱树
    LABEL_YIMAO("26",2),
    LABEL_HIPLAY("27",2), //嗨玩
    LABEL_SURROUND("28",2), //周边
    LABEL_SHOP("29",2), //商城
    LABEL_MY_ORDER("31",2), //我的订单
    LABEL_PROPERTY_NEWS("32",2), //物业新闻
    LABEL_HOT_NEWS("33",2), //热点新闻
    LABEL_MY_ASSET("34",2), //我的资产
    LABEL_ALL_SERVICE("35",2), // 模块更多
    /**
     * Deeper steps carry higher ranks: goods list 2, goods detail 3, cart 4, statement 5, payment
     * 6.
     */
    LABEL_SHOPPING_CART("shopping_cart_list",4),//购物车列表
    TYPE_GOODS_LIST("list",2), //列表
    TYPE_GOODS_DETAIL("detail",3),//详情
    TYPE_STATEMENT("statement",5),//账单
    TYPE_PAYMENT("pay_record",6),//支付记录
    ;
    /**
     * Stores s as the flag and i as the rank.
     */
    Flag(String s, int i) {
        rank=i;
        flag=s;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getFlag(){
        return flag;
    }
    /**
     * flag 表示该节点的标识，注意只能使用可读的字符串
     *
     * */
    public int rank;//表示该标签处于页面流程的路径级别
    public String flag;
}
