/*
 * Gives every record type the same five columns and converts the two timestamps between epoch
 * milliseconds and "yyyy-MM-dd HH:mm:ss" text. The String setters run parseTime and the ...String
 * getters run formatTime, both building a fresh SimpleDateFormat in Locale.US with the default
 * time zone, so the text depends on the device's zone. Equality is by reference only, and the hash
 * follows uid.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common columns of the hub tables: uid (hub), userName, delFlag, and the update and create times (ms). The
 * app tables keep the times as "yyyy-MM-dd HH:mm:ss" text.
 */
public class BaseBo implements Serializable {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String uid;
    private String userName;
    private int delFlag;
    private long updateTime;
    private long createTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = parseTime(updateTime);
    }

    public String getUpdateTimeString() {
        return formatTime(updateTime);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = parseTime(createTime);
    }

    public String getCreateTimeString() {
        return formatTime(createTime);
    }

    /**
     * Returns 0 for null or empty text; otherwise tries the date format, and if that throws
     * ParseException reads the text as a number of milliseconds, so "1500000000000" gives
     * 1500000000000L; text that is neither gives 0, the same as an unset time.
     */
    private static long parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            // A new formatter per call keeps SimpleDateFormat's mutable parse state from being
            // shared between threads.
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * An unset time of 0 formats as the epoch in the default zone, for example 1970-01-01 00:00:00
     * when that zone is UTC.
     */
    private static String formatTime(long time) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(time));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // uid names the hub a record is on, shared by all its records: another object is never the same record
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since only the same object is equal; records on one hub share
        // uid and so land in the same bucket.
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public String toString() {
        return "BaseBo{uid='" + uid + "', userName='" + userName + "', delFlag=" + delFlag
                + ", updateTime=" + updateTime + ", createTime=" + createTime + "}";
    }
}
