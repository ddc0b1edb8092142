/*
 * Lists merchant categories by level, and lists merchants using a raw query map. It also defines
 * order-status constants that pair a numeric code with a string resource.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ShopCategoryListResponse;
import com.torsano.jalrevio.models.ShopListResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface MerchantApi {

    /**
     * NOPAYMENT, GOING and HISTORY carry codes 1, 2 and 3. code holds the number, and labelResId
     * holds the string resource used as its label.
     */
    enum OrderStatus {
        NOPAYMENT(1, R.string.me_profile_obligation), GOING(2, R.string.me_profile_ging), HISTORY(3, R.string.me_profile_history);
        public int code;
        public int labelResId;

        OrderStatus(int code, int labelResId) {
            this.code = code;
            this.labelResId = labelResId;
        }
    }

    @GET("getMerchantCategoryList")
    Observable<BaseResponse<List<ShopCategoryListResponse>>> listShopCategories(@Query("level") String level);

    @GET("getMerchantList")
    Observable<BaseResponse<List<ShopListResponse>>> listMerchants(@QueryMap Map params);
}
