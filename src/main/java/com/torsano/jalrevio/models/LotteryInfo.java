/*
 * Holds a remaining balance and the minimum and maximum cash-out amounts as doubles. Setters store
 * values as given, so nothing keeps the minimum at or below the maximum or the balance
 * non-negative.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class LotteryInfo extends BaseModel {
	private double remainMoney;
	private double drawcashMinMoney;
	private double drawcashMaxMoney;

	public double getRemainMoney() {
		return remainMoney;
	}

	public void setRemainMoney(double remainMoney) {
		this.remainMoney = remainMoney;
	}

	public double getDrawcashMinMoney() {
		return drawcashMinMoney;
	}

	public void setDrawcashMinMoney(double drawcashMinMoney) {
		this.drawcashMinMoney = drawcashMinMoney;
	}

	public double getDrawcashMaxMoney() {
		return drawcashMaxMoney;
	}

	public void setDrawcashMaxMoney(double drawcashMaxMoney) {
		this.drawcashMaxMoney = drawcashMaxMoney;
	}
}
