/*
 * Shopping cart and product endpoints: cart count, list, add, delete and batch update, plus
 * product detail, SPU and category lookups and immediate buying. Most calls carry xid and unitId
 * as query strings, and all return RxJava Observables of BaseResponse. Only
 * batchUpdateShoppingCard is a POST, sending its entity as the request body; the rest encode every
 * argument into the query string.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseModel;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.BaseLocalResponse;
import com.torsano.commerce.models.CountResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.ShopCarEntity;
import com.torsano.commerce.models.ShopCarListModel;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.commerce.models.ShopCarUpdateModel;
import com.torsano.commerce.models.TypeAdResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface ShoppingCartApi {
    /**
     * Both values are strings, sent as the xid and unitId query parameters.
     */
    @GET("getShoppingCartCount")
    Observable<BaseResponse<CountResponse>> getShoppingCartCount(@Query("xid") String xid,@Query("unitId") String unitId );

    @GET("getProductDetail")
    Observable<BaseResponse<ProductResponse>> getProductDetail(@Query("productId") String productId, @Query("xid") String xid);

    /**
     * All query parameters come from the caller's raw map, so its keys decide which SPU list is
     * returned.
     */
    @GET("getProductListBySpu")
    Observable<BaseResponse<List<ProductResponse>>> getProductListBySpu(@QueryMap Map params);

    /**
     * cartIds is a single string, so several ids must be joined by the caller in a form the server
     * accepts.
     */
    @GET("deleteShoppingCart")
    Observable<BaseResponse<BaseModel>> deleteShoppingCart(@Query("xid") String xid,@Query("unitId") String unitId,@Query("cartIds") String cartIds);

    /**
     * Every argument, quantity included, is a String here, while immediateBuying takes skuId and
     * quantity as ints.
     */
    @GET("addShoppingCart")
    Observable<BaseResponse<BaseModel>> addShoppingCart(@Query("xid") String xid,@Query("skuId") String skuId,@Query("productId") String productId,@Query("unitId") String unitId,@Query("quantity") String quantity);

    @GET("getProductListByCategory")
    Observable<BaseResponse<List<TypeAdResponse>>> getProductListByCategory(@Query("categoryId") String categoryId, @Query("unitId") String unitId, @Query("cityCode") String cityCode);

    /**
     * Paging ints go out under the query keys pageNumer and pageSize exactly as written.
     */
    @GET("getShoppingCartList")
    Observable<BaseResponse<List<ShopCarListModel>>> getShoppingCartList(@Query("xid") String xid, @Query("unitId") String unitId, @Query("pageNumer") int pageNumber,@Query("pageSize") int pageSize);

    /**
     * productId and unitId are strings, but skuId and quantity are ints, so callers convert before
     * calling.
     */
    @GET("immediateBuying")
    Observable<BaseResponse<List<ShopCarSettlementModel>>> immediateBuying(@Query("xid") String xid, @Query("productId") String productId, @Query("skuId") int skuId, @Query("quantity") int quantity,@Query("unitId") String unitId);

    /**
     * @param pageNumber 页码
     * @param pageSize   行数
     * @param categoryId 类别id
     * @param cityCode   城市编码
     * @param spuId      定位点
     */
    @GET("getCategorySpuList")
    Observable<BaseResponse<List<BaseLocalResponse>>> getCategorySpuList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("categoryId") int categoryId, @Query("cityCode") String cityCode, @Query("spuId") Integer spuId);

    /**
     * The ShopCarEntity is serialized by the adapter's converter into the request body instead of
     * being encoded as query parameters.
     */
    @POST("batchUpdateShoppingCard")
    Observable<BaseResponse<List<ShopCarUpdateModel>>> batchUpdateShoppingCard(@Body ShopCarEntity shopCarEntitities);

}
