/*
 * Holds one search-history entry for a user as six String fields with plain setters and getters
 * and no other logic, so ids stay text and nothing is checked or trimmed.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

@Keep
public class HistorySearchResponse extends BaseModel {

    /**
     * Every field stays null until its setter runs or the object is filled from outside; the
     * getters return whatever was stored, null included.
     */
    private String id;
    private String keyWord;
    private String keyWordType;
    private String moduleId;
    private String userId;
    private String userName;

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
