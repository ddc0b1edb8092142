/*
 * POSTs a GetRecordListRequest to the device maintenance list and gets the records back wrapped in
 * one RoundCheckBean rather than a list.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.RoundCheckBean;
import com.torsano.jalrevio.models.request.GetRecordListRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

public interface MaintenanceApi {
    @POST("device/maintenance/list")
    Observable<BaseResponse<RoundCheckBean>> listMaintenanceRecords(@Body GetRecordListRequest body);
}
