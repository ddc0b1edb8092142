/*
 * Declares one Retrofit GET to the cmd path; the userId argument goes out under the query key
 * mobilenum, not userId.
 */
package com.talleno.pushlib.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CommandService {
    @GET("cmd")
    public Observable<Object> sendCommand(@Query(value = "cmd") String cmd, @Query(value = "mobilenum") String userId, @Query("islogout")int isLogout);
}
