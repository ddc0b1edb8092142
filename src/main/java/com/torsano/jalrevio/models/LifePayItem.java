package com.torsano.jalrevio.models;

/**
 * 生活缴费 Item
 */
public class LifePayItem {
	/**
	 * 地址
	 */
	public String url;
}
