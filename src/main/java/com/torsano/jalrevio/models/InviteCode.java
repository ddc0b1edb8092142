/*
 * Carries a single public inviteCode String, null until assigned.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * 邀请账号
 */
public class InviteCode extends BaseModel {
    public String inviteCode;
}
