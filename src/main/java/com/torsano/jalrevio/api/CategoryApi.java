/*
 * Declares Retrofit GET calls that load product categories, products within a category and cart
 * settlement details for a unit. Each returns an RxJava Observable of a BaseResponse wrapper.
 * Every argument becomes a URL query parameter named by its @Query annotation, so renaming a Java
 * parameter changes nothing on the wire, while editing an annotation string does. Two methods
 * share one endpoint and differ only in which extra filter they send.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.jalrevio.models.CategoryListItem;
import com.torsano.jalrevio.models.ChildItem;
import com.torsano.jalrevio.models.ProductCategory;
import com.torsano.jalrevio.models.TypeAdResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

public interface CategoryApi {

    /**
     * Loads the categories under a given category id. categoryId is a primitive int, so it is
     * always sent, and a caller with no value ends up sending 0.
     */
    @GET("getCategoryListWithId")
    Observable<BaseResponse<List<CategoryListItem>>> getCategoryListWithId(@Query("categoryId")
                                                                                int categoryId,
                                                                        @Query("unitId")
                                                                                String unitId);

    /**
     * Hits the same endpoint as getSpuProductListByCategory but sends spuId instead of spuSize.
     * spuId is an Integer, and Retrofit leaves a null query value out of the URL. A null spuId
     * therefore sends only the paging, category and unit parameters.
     */
    @GET("getSpuProductListByCategory")
    Observable<BaseResponse<List<ChildItem>>> getSpuProductListBySpuId(@Query("pageNumber")
                                                                            int pageNumber,
                                                                    @Query("pageSize")
                                                                            int pageSize,
                                                                    @Query("categoryId")
                                                                            int categoryId,
                                                                    @Query("unitId")
                                                                            String unitId,
                                                                    @Query("spuId")
                                                                            Integer spuId);

    /**
     * Pages the products of a category, with pageNumber and pageSize picking the page. spuSize is
     * always sent here, being an int, and this variant has no spuId parameter.
     */
    @GET("getSpuProductListByCategory")
    Observable<BaseResponse<List<ChildItem>>> getSpuProductListByCategory(@Query("pageNumber")
                                                                               int pageNumber,
                                                                       @Query("pageSize")
                                                                               int pageSize,
                                                                       @Query("categoryId")
                                                                               int categoryId,
                                                                       @Query("spuSize")
                                                                               int spuSize,
                                                                       @Query("unitId")
                                                                               String unitId);

    /**
     * Loads the category list for a unit, with no category filter at all.
     */
    @GET("getCategoryList")
    Observable<BaseResponse<List<ProductCategory>>> getCategoryList(@Query("unitId")
                                                                         String unitId);

    /**
     * Unlike getCategoryListWithId, categoryId is a String here, so a null value is dropped from
     * the request rather than sent.
     */
    @GET("getProductListByCategory")
    Observable<BaseResponse<List<TypeAdResponse>>> getProductListByCategory(@Query("categoryId")
                                                                                 String categoryId,
                                                                         @Query("unitId")
                                                                                 String unitId);
    /**
     * 查询结算明细
     */
    @GET("settlementDetail")
    Observable<BaseResponse<List<ShopCarSettlementModel>>> getSettlementDetail(@Query("xid") String xid,
                                                                            @Query("cartIds") String cartIds, @Query("unitId") String unitId);
}
