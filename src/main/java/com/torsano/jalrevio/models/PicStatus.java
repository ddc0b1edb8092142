/*
 * Three public flags and an index for a picture entry's state.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class PicStatus extends BaseModel {
    public boolean isAdd;
    public boolean isOther;
    public boolean selectHouse;
    /**
     * Starts at -1, not Java's default 0, so an unset index differs from index 0.
     */
    public int selectIndex = -1;
}
