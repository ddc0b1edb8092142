/*
 * Serializable holder of order counts per order state plus the user's balance, points and gift
 * count, with plain getters and setters.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserStatisticsInfo implements Serializable {

	//待付款数量
	private int notPayOrderNum;
	//待发货数量
	private int notShippedOrderNum;
	//待收货数量
	private int notReceiveOrderNum;
	//历史订单数量
	private int historyOrderNum;

	//余额
	private String myBalance;
	//积分
	private String myIntegral;
	//礼券
	private int myGift;


	/**
	 * The accessor names do not match the field names; getPayNotBalance returns the unpaid order
	 * count notPayOrderNum, not a balance, and the other pay* accessors map in the same way to the
	 * order-count fields below.
	 */
	public int getPayNotBalance() {
		return notPayOrderNum;
	}

	public void setPayNotBalance(int payNotBalance) {
		notPayOrderNum = payNotBalance;
	}

	public int getPayShipped() {
		return notShippedOrderNum;
	}

	public void setPayShipped(int payShipped) {
		this.notShippedOrderNum = payShipped;
	}

	public int getPayReceiveGoods() {
		return notReceiveOrderNum;
	}

	public void setPayReceiveGoods(int payReceiveGoods) {
		this.notReceiveOrderNum = payReceiveGoods;
	}

	public int getPayHistory() {
		return historyOrderNum;
	}

	public void setPayHistory(int payHistory) {
		this.historyOrderNum = payHistory;
	}

	public String getMyBalance() {
		return myBalance;
	}

	public void setMyBalance(String myBalance) {
		this.myBalance = myBalance;
	}

	public String getMyIntegral() {
		return myIntegral;
	}

	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}

	public int getMyGift() {
		return myGift;
	}

	public void setMyGift(int myGift) {
		this.myGift = myGift;
	}
}
