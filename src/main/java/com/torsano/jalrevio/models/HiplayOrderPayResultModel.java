/*
 * Carries two status values, an int join state and a String order state.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class HiplayOrderPayResultModel extends BaseModel {
	public int joinStatus; //参与状态
	public String orderStatus; //订单状态
}
