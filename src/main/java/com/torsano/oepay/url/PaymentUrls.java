/*
 * Shared path prefix for all payment endpoints, built once when the class loads from ServiceHosts'
 * module path.
 */
package com.torsano.oepay.url;

import com.torsano.config.store.ServiceHosts;

public class PaymentUrls {
    public static final String paymentPath = "/" + ServiceHosts.getAppApiModulePath() + "/app/payment/";
}
