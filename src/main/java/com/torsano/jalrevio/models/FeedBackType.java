/*
 * Public-field model pairing a suggestion type's display name with its id. Both are Strings and
 * null until assigned.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class FeedBackType extends BaseModel {
    public String  suggestionTypeName ;//String 反馈类型名称(便于服务与展示)
    public String  suggestionTypeId;
}
