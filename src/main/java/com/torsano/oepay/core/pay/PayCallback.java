package com.torsano.oepay.core.pay;

import com.torsano.oepay.core.PayResult;

/**
 * PayTask calls exactly one of these per request, on the main thread.
 */
public interface PayCallback {

    void onSuccess(PayResult result);

    void onError(Exception e);
}
