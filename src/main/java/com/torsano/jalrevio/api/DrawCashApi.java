package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.DepositApply;
import com.torsano.jalrevio.models.LotteryInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 钱包提现接口（/drawcash/）
 */
public interface DrawCashApi {

    /**
     * 余额查询
     *
     * @param xid xid
     */
    @GET("remainMoney")
    Observable<BaseResponse<LotteryInfo>> fetchRemainMoney(
            @Query("xid") String xid
    );

    /**
     * 转账
     *
     * @param xid 用户xid
     * @param transferMoney 转账金额
     */
    @GET("transferWallet")
    Observable<BaseResponse> transferWallet(
            @Query("xid") String xid,
            @Query("transferMoney") double transferMoney
    );

    /**
     * 获取钱包用户转账列表
     *
     * @param xid xid
     * @param pageNumber 页码
     * @param pageSize 每页条目数
     */
    @GET("flowList")
    Observable<BaseResponse<List<DepositApply>>> fetchFlowList(
            @Query("xid") String xid,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    /**
     * 提现申请
     *
     * @param params 请求参数
     */
    @GET("apply")
    Observable<BaseResponse> applyWallet(@QueryMap HashMap params);
}
