/*
 * ApiResponse specialized to UnitElement. The constructor passes code, message and data to the
 * parent unchanged.
 */
package com.torsano.jalrevio.models;

import com.torsano.jalrevio.base.ApiResponse;

public class GetElementResponse extends ApiResponse<UnitElement> {
    public GetElementResponse(int code, String msg, UnitElement data) {
        super(code, msg, data);
    }
}
