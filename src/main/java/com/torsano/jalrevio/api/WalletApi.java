/*
 * Retrofit calls for the wallet: creating a recharge, searching trade records, reading payment
 * history, balance and bills, and checking a scanned payment QR code. All but the QR check are
 * GETs driven by a caller-built map whose entries become query parameters. The QR check posts a
 * ScanQrCodeRequest body instead.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.BillItem;
import com.torsano.jalrevio.models.PaymentHistory;
import com.torsano.jalrevio.models.RechargeNo;
import com.torsano.jalrevio.models.TradeRecordModel;
import com.torsano.jalrevio.models.UnionPayQrModel;
import com.torsano.jalrevio.models.WalletInfo;
import com.torsano.jalrevio.models.request.ScanQrCodeRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import rx.Observable;

public interface WalletApi {
    /**
     * Creates a recharge and returns its RechargeNo. Because this is a GET, every map entry ends
     * up in the URL query string.
     */
    @GET("addRecharge")
    Observable<BaseResponse<RechargeNo>> addRecharge(@QueryMap HashMap<String,Object> params);

    @GET("searchTradeRecord")
    Observable<BaseResponse<TradeRecordModel>> searchTradeRecord(@QueryMap HashMap<String,Object> params);

    @GET("queryPaymentHistory")
    Observable<BaseResponse<List<PaymentHistory>>> queryPaymentHistory(@QueryMap Map params);

    @GET("getAccountBalance")
    Observable<BaseResponse<WalletInfo>> getAccountBalance(@QueryMap Map params);
    @POST("scanQRCodeCheckOrder")
    Observable<BaseResponse<UnionPayQrModel>> scanQrCodeCheckOrder(@Body ScanQrCodeRequest request);

    @GET("getBillList")
    Observable<BaseResponse<List<BillItem>>> getBillList(@QueryMap HashMap<String,Object> params);
}
