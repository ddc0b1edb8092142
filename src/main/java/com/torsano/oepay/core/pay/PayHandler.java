/*
 * Adds to PayCallback a step that turns a raw response into a PayResult.
 */
package com.torsano.oepay.core.pay;

import com.torsano.oepay.core.PayResult;

public abstract class PayHandler implements PayCallback {

    protected abstract PayResult convert(Object response);
}
