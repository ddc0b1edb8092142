/*
 * One comment as parsed from a response: grade, creation time, text, picture urls, a flag and the
 * name of the object commented on, with the author's picture and name in the nested UserEntity.
 * grade and createTime are boxed types, so a missing value stays null and unboxing it into an int
 * or long throws a NullPointerException.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * One comment on a product or shop, with its author.
 */
@Keep
public class EvaluateResponse extends BaseModel {
    private UserEntity user;
    private Integer grade;
    private Long createTime;
    private String content;
    private List<String> images;
    private String earnestFlag;
    private String objectName;

    public UserEntity getUser() {
        return user;
    }

    public Integer getGrade() {
        return grade;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getEarnestFlag() {
        return earnestFlag;
    }

    public String getObjectName() {
        return objectName;
    }

    @Keep
    public static class UserEntity extends BaseModel {
        private String image;
        private String userName;

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }
    }
}
