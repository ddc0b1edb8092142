/*
 * Loads the logged-in user's configuration from the server at most once per user id, marking
 * success with the stored key "already_load_config". The request runs on the io scheduler and its
 * result is handled on the Android main thread. clearUserConfig empties that marker so the next
 * loadUserConfig fetches again.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.ConfigInfo;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.UserConfigParams;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户配置加载帮助
 */
public class UserConfigHelper {

    /**
     * 加载用户配置到本地
     */
    public void loadUserConfig(final Context context, UserApi userApi) {
        final User user = User.getIns(context);
        // Login is judged only by a non-empty user id; without one nothing is requested.
        final boolean hasLogin = !TextUtils.isEmpty(user.getUserId());
        if (hasLogin) {
            final PrefsManager mDataManager = ServiceModule2.getAppStorage(context);
            final String userId = user.getUserId();
            String lastLoadConfigUserId = mDataManager.getString("already_load_config");
            // Fetches when the marker is empty or names another user: marker "42" with current
            // user "57" fetches, marker "57" skips.
            if (TextUtils.isEmpty(lastLoadConfigUserId) || !userId.equals(lastLoadConfigUserId)) {
                // Request parameters are built from UserConfigParams and flattened into a map by
                // ScreenUtils.toMap.
                userApi.getUserConfig(
                        ScreenUtils.toMap(new UserConfigParams(1, null, 1))
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<ConfigInfo>>(context) {
                            @Override
                            public void onSuccessedCall(BaseResponse<ConfigInfo> data) {
                                // A response with null data skips updateConfig but still writes
                                // the marker, so it counts as loaded.
                                if (data.getData() != null) {
                                    data.getData().updateConfig(context);
                                }
                                mDataManager.putString2("already_load_config", userId);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The marker is not written on error, so a later call retries the
                                // request.
                                throwable.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * 清除用户配置
     */
    public void clearUserConfig(Context context) {
        // An empty marker satisfies the isEmpty check in loadUserConfig, forcing a reload.
        ServiceModule2.getAppStorage(context).putString2("already_load_config", "");
    }
}
