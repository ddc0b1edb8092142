/*
 * Retrofit service whose single GET fetches bank card info for a unit and use type as an Rx
 * Observable.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.WYBankInfoResponse;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

public interface BankCardApi {
    @GET("findBankcardInfo")
    Observable<BaseResponse<WYBankInfoResponse>> findBankcardInfo(@Query("unitId") String unitId, @Query("useType") String useType);
}
