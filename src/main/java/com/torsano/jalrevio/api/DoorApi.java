/*
 * Fetches a user's door usage list by uid as a bare ArrayList, with no BaseResponse wrapper.
 */
package com.torsano.jalrevio.api;

import com.torsano.jalrevio.models.DoorUsageInfo;

import java.util.ArrayList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

public interface DoorApi {

    @GET("openDoorLevelServlet")
    Observable<ArrayList<DoorUsageInfo>> openDoorLevel(@Query("uid") String uid);

}
