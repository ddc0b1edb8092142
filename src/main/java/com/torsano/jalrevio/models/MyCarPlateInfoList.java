/*
 * Wraps a list of MyCarPlateInfo entries; toString prints the list through its own toString, or
 * plates=null when unset.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * 我的车牌号列表返回对象
 */

public class MyCarPlateInfoList extends BaseModel{
	private List<MyCarPlateInfo> plates;

	public List<MyCarPlateInfo> getPlates() {
		return plates;
	}

	public void setPlates(List<MyCarPlateInfo> plates) {
		this.plates = plates;
	}

	@Override
	public String toString() {
		return "MyCarPlateInfoList{" +
				"plates=" + plates +
				'}';
	}
}
