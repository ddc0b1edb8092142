/*
 * Fetches the signed-in user's profile once, when the screen is created, and copies five of its
 * text fields into the layout. onCreate first fills the two service fields through the app
 * component and sets the bar and title. It then requests the user by the stored xid on an I/O
 * thread and observes the reply on the main thread. A non-null user is handed to showUser, and
 * errors are passed to ThrowableAction.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * Base information of the verified user: real name, sex, nation, native place and phone, as the
 * server holds them.
 */
public class BaseInfoActivity extends CommunityActivity {

    // set by BaseInfoActivityMembersInjector
    UserApi apiService;
    PrefsManager session;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the getUser call below, because apiService and session are plain fields
        // that stay null until the component fills them.
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.me_base_info);
        apiService.getUser(session.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<User>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<User> response) {
                        User user = response.getData();
                        // A response without data leaves the views as the layout defines them.
                        if (user != null) showUser(user);
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Runs on the main thread because of observeOn, so touching views here is allowed. Each id
     * must exist in activity_base_info, or findViewById returns null and setText throws.
     */
    private void showUser(User user) {
        ((TextView) findViewById(R.id.tv_base_info_name)).setText(user.getRealName());
        ((TextView) findViewById(R.id.tv_base_info_sex)).setText(user.getSex());
        ((TextView) findViewById(R.id.tv_base_info_nation)).setText(user.getNation());
        ((TextView) findViewById(R.id.tv_base_info_native_place)).setText(user.getNativePlace());
        ((TextView) findViewById(R.id.tv_base_info_tel)).setText(user.getTel());
    }
}
