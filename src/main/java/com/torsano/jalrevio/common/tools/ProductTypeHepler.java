/*
 * Loads the product category list for the current unit from CategoryApi and delivers it to a
 * callback on the main thread, keeping the last successful list in mProductTypes. The constructor
 * must run the app component's inject before loadProductTypes is called, since mProductService is
 * set only by injection.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ProductCategory;
import com.torsano.jalrevio.models.ProductTypeResponse;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

public class ProductTypeHepler {
    /**
     * Null until the first successful load, then replaced on each success.
     */
    public List<ProductCategory> mProductTypes = null;

    public ProductTypeHepler(Context context){
        mContext = context;
        App.getAppComponent().inject(this);
    }

    @Inject
    CategoryApi mProductService;
    private Context mContext;
    /**
     * Each load reports through one of these: success with the list, or failure with a cause.
     */
    public interface ProductTypeCallback{
        void onLoadSuccessed(List<ProductCategory> types);
        void onLoadFailed(Throwable e);
    }

    /**
     * The unit id is read from preferences at call time; the request runs on the io scheduler and
     * results arrive on the main thread. fromLocal is not read.
     */
    public void loadProductTypes(final ProductTypeCallback callback, boolean fromLocal){
        mProductService.getCategoryList(ServiceModule2.getAppStorage(mContext).getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ProductCategory>>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ProductCategory>> response) {
                        // Stored before the callback runs, so the callback can also read
                        // mProductTypes.
                        mProductTypes = response.getData();
                        callback.onLoadSuccessed(mProductTypes);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ProductCategory>> response) {
                        // A response the subscriber treats as failed becomes a generic exception;
                        // stream errors arrive through the Action1 below.
                        callback.onLoadFailed(new Exception("failed response"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onLoadFailed(throwable);
                    }
                });
    }

    private String mCurUnitId;

    private ProductTypeResponse createType(String id, String name){
        ProductTypeResponse itemInfo = new ProductTypeResponse();
        itemInfo.id = Integer.parseInt(id);
        itemInfo.name = name;
        return itemInfo;
    }

}
