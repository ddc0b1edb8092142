/*
 * Pairs a message type with its unread total; the fields are public and also reachable through
 * getters and setters.
 */
package com.torsano.jalrevio.models;

public class MessageCount {
	/**
	 * 消息类型B
	 */
	public String typeB;
	/**
	 * 未读消息总数量
	 */
	public int totalCount;

	public String getTypeB() {
		return typeB;
	}

	public void setTypeB(String typeB) {
		this.typeB = typeB;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
