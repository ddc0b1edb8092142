/*
 * Holds a public status and detail string on top of BaseModel.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class SignManageAuditModel extends BaseModel {
    public String status;
    public String detail;
}
