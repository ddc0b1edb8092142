/*
 * Public status and detail strings over BaseModel, both null until set.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class SignedActivityResultModel extends BaseModel {
    public String status;
    public String detail;
}
