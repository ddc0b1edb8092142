/*
 * Result of an order cancellation that carries only a status string.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CacelHiplayOrderModel extends BaseModel{
    public String status;
}
