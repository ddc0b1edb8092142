package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ApplyCardResponse;
import com.torsano.jalrevio.models.GetApprovalResponse;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.request.ApplyCardRequest;

import java.util.List;
import java.util.Map;

import reactive.ApiCall;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Card applications and approvals. Most calls take a raw Map whose entries become query
 * parameters.
 */
public interface ApplyCardApi {
    /**
     * GET and POST share the applycard path: GET queries with map parameters, and POST submits an
     * ApplyCardRequest body.
     */
    @GET("applycard")
    ApiCall<ApplyCardResponse> queryApplyCard(@QueryMap Map params);

    @POST("applycard")
    ApiCall<ApplyCardResponse> applyCard(@Body ApplyCardRequest body);

    @GET("applycard/relationship/list")
    ApiCall<BaseResponse<List<String>>> listRelationships(@Query("xid") String xid);

    @GET("listapprove")
    ApiCall<GetApprovalResponse> listApprovals(@QueryMap Map params);

    /**
     * Submitting an approval is a GET, so its data travels in the URL.
     */
    @GET("submitapprove")
    ApiCall<BaseResponse> submitApproval(@QueryMap Map params);

    @GET("queryunit")
    ApiCall<BaseResponse<UnitElement>> queryUnit(@QueryMap Map params);

    @GET("house/apply/cancel")
    ApiCall<BaseResponse> cancelHouseApply(@QueryMap Map params);
}
