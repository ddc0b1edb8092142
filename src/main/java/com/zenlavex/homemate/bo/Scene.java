/*
 * Carries a scene's identity and display data: the scene number and name, the owning user, family
 * and room, an on/off flag, numeric scene and group ids, an icon and a sort position. It has only
 * the implicit no-argument constructor, so every field is filled through setters. toString adds
 * the BaseBo text after its own fields.
 */
package com.zenlavex.homemate.bo;

/**
 * 场景信息实体
 */
public class Scene extends BaseBo {

	private static final long serialVersionUID = 831729774056107891L;

	private String userId;
	private String sceneNo;
	private String sceneName;
	private String familyId;
	private String roomId;
	private int onOffFlag;

	/**
	 * Numeric ids kept alongside the string sceneNo; each stays 0 until set.
	 */
	private int sceneId;
	private int groupId;
	private int pic;//场景的图标
	private int sceneSequence;//场景的排序

	public String getFamilyId() {
		return familyId;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getOnOffFlag() {
		return onOffFlag;
	}

	public int getPic() {
		return pic;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getSceneId() {
		return sceneId;
	}

	public String getSceneName() {
		return sceneName;
	}

	public String getSceneNo() {
		return sceneNo;
	}

	public int getSceneSequence() {
		return sceneSequence;
	}

	public String getUserId() {
		return userId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setOnOffFlag(int onOffFlag) {
		this.onOffFlag = onOffFlag;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public void setSceneNo(String sceneNo) {
		this.sceneNo = sceneNo;
	}

	public void setSceneSequence(int sceneSequence) {
		this.sceneSequence = sceneSequence;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Lists sceneNo first and appends the BaseBo description at the end.
		return "Scene{" +
                "sceneNo=" + sceneNo +
                ", sceneName='" + sceneName +
				"', userId='" + userId +
                ", familyId='" + familyId +
				", roomId=" + roomId +
                ", onOffFlag=" + onOffFlag +
                ", sceneId=" + sceneId +
                ", groupId=" + groupId +
                ", pic=" + pic +
                ", sceneSequence=" + sceneSequence +
                "} " + super.toString();
	}

}
