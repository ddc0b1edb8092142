/*
 * Retrofit GET calls that take the full request URL from the caller instead of a fixed path; two
 * emit the body as text and one emits a BaseResponse of PhoneOwnerInfo.
 */
package com.torsano.visitor.model.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.visitor.model.bean.PhoneOwnerInfo;

import retrofit.http.GET;
import retrofit.http.Url;
import rx.Observable;

public interface UrlApi {

    @GET
    Observable<String> fetchText(@Url String url);


    @GET
    Observable<String> fetchRawText(@Url String url);

    @GET
    Observable<BaseResponse<PhoneOwnerInfo>> fetchPhoneOwnerInfo(@Url String url);
}
