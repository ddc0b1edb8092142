/*
 * Holds one saved search entry: keyword, keyword type, module and the user it belongs to, all kept
 * as Strings.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class HistorySearchResponse extends BaseModel {
	private String id;
	private String keyWord;
	private String keyWordType;
	private String moduleId;
	private String userId;
	private String userName;

	/**
	 * Setters store values unchanged, with no trimming or null checks, and each getter returns
	 * exactly what the matching setter last stored, or null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setKeyWordType(String keyWordType) {
		this.keyWordType = keyWordType;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getId() {
		return id;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getKeyWordType() {
		return keyWordType;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
