/*
 * Response with string desc and code and an untyped data value that callers must cast.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class SystemTimeModel extends BaseModel {
    public String desc;

    public String code;
    
    public Object data;
}
