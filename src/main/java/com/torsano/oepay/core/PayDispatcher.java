/*
 * Routes a PayRequest to a payment routine by its pay type and returns that routine's raw result
 * as an Object. ALI creates an AlipayPayer and returns what it produces. WX, UNION and ALI_WAP
 * each go to their own private method. Any other type throws UnsupportedPayTypeException, and the
 * caller must interpret the returned Object itself.
 */
package com.torsano.oepay.core;

import com.torsano.oepay.core.pay.PayRequest;
import com.torsano.oepay.exception.UnsupportedPayTypeException;
import com.torsano.oepay.pay.alipay.AlipayPayer;

/**
 * 根据具体的支付请求参数判断执行具体的支付对象方法
 */
public class PayDispatcher {

    /**
     * 根据payType判断支付类型，调用对应的支付方法
     *
     * @throws UnsupportedPayTypeException
     */
    public static Object dispatch(PayRequest payRequest)
            throws UnsupportedPayTypeException, Exception {
        Object rsp;
        // A null pay type makes this enum switch throw NullPointerException instead of
        // UnsupportedPayTypeException.
        switch (payRequest.getPayType()) {
            case ALI:
                rsp = payAlipay(payRequest);
                break;
            case WX:
                rsp = payWechat(payRequest);
                break;
            case UNION:
                rsp = payUnion(payRequest);
                break;
            case ALI_WAP:
                rsp = payAliWap(payRequest);
                break;
            default:
                throw new UnsupportedPayTypeException(payRequest.getPayType()
                        + " is unsupported paytype!");
        }
        return rsp;
    }


    /**
     * 支付宝网页支付
     */
    private static Object payAliWap(PayRequest payRequest) throws Exception {
        return null;
    }

    /**
     * 银联支付
     */
    private static Object payUnion(PayRequest payRequest) throws Exception {
        return null;
    }

    /**
     * 微信支付
     */
    private static Object payWechat(PayRequest payRequest) throws Exception {
        return null;
    }

    /**
     * 支付宝支付
     */
    private static Object payAlipay(PayRequest payRequest) throws Exception {
        // A new AlipayPayer is made on each call, so no state is kept between dispatches.
        AlipayPayer aliPayer = new AlipayPayer();
        return aliPayer.pay(payRequest);
    }

}
