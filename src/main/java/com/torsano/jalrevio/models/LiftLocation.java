/*
 * Stores a lift's current and target positions as ints set in the constructor; setters let either
 * change later without checks.
 */
package com.torsano.jalrevio.models;

/**
 * 电梯位置
 */
public class LiftLocation {
	//当前位置
	private int firPos;
	//目标位置
	private int lasPos;

	public LiftLocation(int firPos, int lasPos) {
		this.firPos = firPos;
		this.lasPos = lasPos;
	}

	public int getFirPos() {
		return firPos;
	}

	public void setFirPos(int firPos) {
		this.firPos = firPos;
	}

	public int getLasPos() {
		return lasPos;
	}

	public void setLasPos(int lasPos) {
		this.lasPos = lasPos;
	}
}
