/*
 * Access-permission record that fromJson builds from a pushed JSON object, carrying an action,
 * uid, tags and validity timestamps. Equality and hash code use only the numeric id, so sets and
 * maps treat two records with the same id as one, whatever their other fields hold.
 */
package com.torsano.visitor.ui.component.push;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AccessRecord {
    private int id;
    private String action;
    private String uid;
    private String tags;
    private Timestamp startTime;
    /**
     * 生效时间
     */
    private Timestamp effectTime;
    /**
     * 失效时间
     */
    private Timestamp expireTime;
    private Timestamp createTime;
    private Timestamp updateTime;
    /**
     * status状态
     */
    private int status = 1;

    private Set<String> seenKeys = new HashSet<>();

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public void setEffectTime(Timestamp effectTime) {
        this.effectTime = effectTime;
    }

    public void setExpireTime(Timestamp expireTime) {
        this.expireTime = expireTime;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public static AccessRecord fromJson(JSONObject json) {
        AccessRecord record = new AccessRecord();
        // optString returns an empty string for a missing action or uid, while the explicit null
        // default leaves tags null when tagsStr is absent; a missing id becomes 0.
        record.setAction(json.optString("action"));
        record.setUid(json.optString("uid"));
        record.setTags(json.optString("tagsStr", null));
        record.setId(json.optInt("id"));
        // Each timestamp is parsed in its own try block, so a bad effectTime does not stop
        // expireTime from being read; a failure is only logged and leaves that field null.
        try {
            Object et = json.opt("effectTime");
            // Text is cut at its first dot before Timestamp.valueOf, which needs the yyyy-mm-dd
            // hh:mm:ss layout; a JSON null arrives as JSONObject.NULL, whose text "null" fails
            // parsing and is caught.
            if (et instanceof Timestamp) {
                record.setEffectTime(((Timestamp) et));
            } else if (et != null) {
                // drop the fractional part before parsing
                record.setEffectTime(Timestamp.valueOf(et.toString().split("\\.")[0]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object ex = json.opt("expireTime");
            if (ex instanceof Timestamp) {
                record.setExpireTime(((Timestamp) ex));
            } else if (ex != null) {
                record.setExpireTime(Timestamp.valueOf(ex.toString().split("\\.")[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AccessRecord) {
            // Records whose JSON lacked an id all have id 0 and so compare equal.
            if (id == ((AccessRecord) obj).id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
