/*
 * Fetches home-page content: module adverts for the middle area or a given position, home tabs,
 * main adverts, single-page detail, and the merchants tied to an advert. Each call is a GET
 * filtered by unitId or advertId. Paging uses the pageNo and pageSize keys, not the pageNumber key
 * found in other interfaces.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.HomeTab;
import com.torsano.jalrevio.models.MainAdvertBean;
import com.torsano.jalrevio.models.ShopListResponse;
import com.torsano.jalrevio.models.SinglePageItem;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface HomeAdApi {
    @GET("listByMiddle")
    Observable<BaseResponse<List<ModuleAd>>> listMiddleModuleAds(@Query("unitId") String unitId);

    @GET("getHomeTabsByAdvertId")
    Observable<BaseResponse<List<HomeTab>>> listHomeTabs(@Query("location") String location, @Query("unitId") String unitId);

    /**
     * The moduleId argument is sent under the module key. pageNo comes before pageSize in the
     * argument order.
     */
    @GET("listByPositionNew")
    Observable<BaseResponse<List<ModuleAd>>> listModuleAds(@Query("module") String moduleId,
                                           @Query("unitId") String unitId,
                                           @Query("location") String location,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * pageSize comes before pageNo here, the reverse of listModuleAds. For example,
     * listMainAdverts(unitId, 10, 1) asks for page 1 with 10 items, while the same numbers in
     * listModuleAds would ask for page 10 with 1 item.
     */
    @GET("listBySize")
    Observable<BaseResponse<MainAdvertBean>> listMainAdverts(@Query("unitId") String unitId,
                                             @Query("pageSize") int pageSize,
                                             @Query("pageNo") int pageNo);

    @GET("singlePageDetailByAdvertId")
    Observable<BaseResponse<SinglePageItem>> getSinglePageDetail(@Query("advertId") String advertId);

    /**
     * The merchant filters come from a raw query map, as in MerchantApi.listMerchants.
     */
    @GET("listMerchantByAdvertId")
    Observable<BaseResponse<List<ShopListResponse>>> listShopsByAdvert(@QueryMap Map params);
}
