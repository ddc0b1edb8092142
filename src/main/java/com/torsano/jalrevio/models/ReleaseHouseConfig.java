/*
 * Pairs a dicCode with a dicName as public fields on top of BaseModel.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class ReleaseHouseConfig extends BaseModel{
    public String dicCode;
    public String dicName;

    /**
     * The only constructor, so every instance must be built with both values; Java adds no
     * no-argument one here.
     */
    public ReleaseHouseConfig(String dicCode, String dicName){
        this.dicCode = dicCode;
        this.dicName = dicName;
    }

}
