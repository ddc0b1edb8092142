/*
 * Holds one signed-up activity, with separate status and activityStatus ints plus image width and
 * height, all 0 when unset.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class MySignedActivityModel extends BaseModel {
	public int activityId;
	public String activityCode;
	public String activityName;
	public String coverImage;
	public int status;
	public String cancelReason;
	public String payNo;
	public long createTime;
	public int orderId;
	public int imageWidth;
	public int imageHeight;
	public int activityStatus;
}
