/*
 * Binds an Action to a scene, adding a bind id, the scene number and an item id. equals compares
 * action content through isActionEqual rather than the bind id, with an extra actionName check for
 * one command, and hashing is left to the superclass.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class SceneBind extends Action implements Serializable {

    private static final long serialVersionUID = 6973445867529285420L;

    /**
     * Starts as an empty string, so a SceneBind made by the no-argument constructor has a non-null
     * id until null is set.
     */
    private String sceneBindId = "";
    private String sceneNo;
    private int itemId;

    public SceneBind() {
    }

    public SceneBind(String uid, String userName, int itemId, String sceneBindId, String sceneNo,
                     String command, String data, int type, int actionId, int value, int flag,
                     int linkageMode, int delFlag, Long updateTime) {
        // Delegates everything except itemId to the shorter constructor, then fills itemId.
        this(uid, userName, sceneBindId, sceneNo, command,
                data, type, actionId, value, flag, linkageMode, delFlag, updateTime);
        this.itemId = itemId;
    }

    public SceneBind(String uid, String userName, String sceneBindId, String sceneNo,
                     String command, String data, int type, int actionId, int value, int flag,
                     int linkageMode, int delFlag, Long updateTime) {
        // Passes null and linkageMode as the last two Action arguments; uid, userName, delFlag and
        // updateTime are then set on the base, and itemId stays 0.
        super(command, data, type, actionId, value, flag, null, linkageMode);
        setUid(uid);
        setUserName(userName);
        setDelFlag(delFlag);
        setUpdateTime(updateTime);
        this.sceneBindId = sceneBindId;
        this.sceneNo = sceneNo;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof SceneBind) {
            SceneBind other = (SceneBind) o;
            // The extra actionName check depends only on this object's command; the other object's
            // command is left to isActionEqual.
            if ("hope order play".equals(getCommand())) {
                // 该指令还需比较actionName
                isEqual = isActionEqual(this, other) && StringUtil.isTextEqual(this.getActionName(), other.getActionName());
            } else {
                // sceneBindId, sceneNo and itemId take no part in this comparison.
                isEqual = isActionEqual(this, other);
            }
        } else {
            // Arguments that are not SceneBind, including null, go to the superclass equals.
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    public int getItemId() {
        return itemId;
    }

    public String getSceneBindId() {
        return sceneBindId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSceneBindId(String sceneBindId) {
        this.sceneBindId = sceneBindId;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    @Override
    public String toString() {
        return "SceneBind{" +
                "sceneBindId=" + sceneBindId +
                ", sceneNo=" + sceneNo +
                ", itemId=" + itemId +
                "} " + super.toString();
    }

}
