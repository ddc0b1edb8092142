/*
 * Turns a ServiceRequest into an order string by posting its parameters to a server endpoint
 * chosen by pay type. buildOrder switches on getPayType and delegates to one private builder. Each
 * builder forms its URL as the request's tag, then PaymentUrls.paymentPath, then an endpoint name,
 * and returns HttpPoster.post's response as the order string. BALANCE, POINTS and PADDB share one
 * endpoint, and the request's activity is passed to HttpPoster along with the URL.
 */
package com.torsano.oepay.core;

import android.util.Log;
import com.torsano.oepay.core.request.ServiceRequest;
import com.torsano.oepay.exception.PayRequestException;
import com.torsano.oepay.exception.UnsupportedPayTypeException;
import com.torsano.oepay.http.HttpPoster;
import com.torsano.oepay.url.PaymentUrls;

public class OrderHelper {

    public static String buildOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, UnsupportedPayTypeException, Exception {

        String orderString;
        // A null pay type makes this enum switch throw NullPointerException before any case is
        // tried.
        switch (request.getPayType()) {
            case ALI:
                orderString = buildAliOrder(request);
                break;
            case ALI_WAP:
                orderString = buildPaymentRecordOrder(request);
                break;
            case LIFEPAY:
                orderString = buildLifePayOrder(request);
                break;
            case WX:
                orderString = buildWxOrder(request);
                break;
            case UNION:
                orderString = buildUnionOrder(request);
                break;
            case BALANCE:
            case POINTS:
            case PADDB:
                orderString = buildInnerRecordOrder(request);
                break;
            // Any pay type not listed above ends here, so nothing is posted for it and the caller
            // gets UnsupportedPayTypeException.
            default:
                throw new UnsupportedPayTypeException(request.getPayType() + " is UnsupportedPayType");

        }

        // Logs the whole server response at debug level before returning it unchanged.
        Log.d("OrderHelper", "order ==" + orderString);
        return orderString;
    }

    private static String buildInnerRecordOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat("addPaymentRecordInner");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }

    private static String buildUnionOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat("addUnionPayClient");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }

    private static String buildWxOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat("addWXpayClient");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }

    private static String buildPaymentRecordOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat("addPaymentRecord");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }

    private static String buildLifePayOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat("addYueLife");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }


    /**
     * ALI posts to addPaymentRecordClient, while ALI_WAP, through buildPaymentRecordOrder, posts
     * to addPaymentRecord.
     */
    private static String buildAliOrder(ServiceRequest request) throws IllegalArgumentException,
            PayRequestException, Exception {
        String url = (request.getTag()).concat(PaymentUrls.paymentPath).concat(
                "addPaymentRecordClient");

        return HttpPoster.post(request.getActivity(), url, request.getParams());
    }
}
