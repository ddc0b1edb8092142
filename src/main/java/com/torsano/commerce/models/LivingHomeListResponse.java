/*
 * One category of the living-services home as parsed from a response: its name and the ModuleAd
 * entries under it. A field absent from the response stays null.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

/**
 * One category of the living-services home with its entries.
 */
@Keep
public class LivingHomeListResponse extends BaseModel {
    private String basicName;
    private List<ModuleAd> list;

    public String getBasicName() {
        return basicName;
    }

    public List<ModuleAd> getList() {
        return list;
    }
}
