/*
 * Holds a list of activities with an outer status; each nested entry carries its own status and
 * audit reason, separate from the outer one.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class MyRelationActivityModel extends BaseModel {
	public List<MyActivityOtherStatusResult> activityList;
	public int status; //活动状态

	public static class MyActivityOtherStatusResult {
		public String activityCode; //活动code
		public int activityId; //活动id
		public String activityName; //活动名称
		public String coverImage; //活动图片
		public long createTime; //创建时间
		public int status; //报名状态
		public String auditReason; //理由
	}
}
