/*
 * Holds a payment result: a status code, a flag for whether a red packet was won, a description
 * and a LotteryNotify payload. Each is set and read independently, with no check that they agree.
 */
package com.torsano.jalrevio.models;

public class LotteryDetailInfo {

	/**
	 * 支付状态：succ|fail
	 */
	private String code;
	/**
	 * 是否中红包 1 中  0 没有
	 */
	private int hasRed;
	/**
	 * 解释
	 */
	private String desc;

	private LotteryNotify data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getHasRed() {
		return hasRed;
	}

	public void setHasRed(int hasRed) {
		this.hasRed = hasRed;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public LotteryNotify getData() {
		return data;
	}

	public void setData(LotteryNotify data) {
		this.data = data;
	}
}
