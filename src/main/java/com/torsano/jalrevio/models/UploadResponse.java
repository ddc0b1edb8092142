/*
 * Response with public desc, code and data, all kept as strings.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class UploadResponse extends BaseModel {
    public String desc;

    public String code;
    
    public String data;
}
