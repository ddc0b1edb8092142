/*
 * Lets the user edit either their real name or their nickname, chosen by the int "type" extra (1
 * for real name, anything else for nickname). onCreate picks the hint and the current value from
 * the cached User and pre-fills the field. The action-bar commit button trims the text and rejects
 * it if empty, then submitName strips newlines, opens a progress dialog and calls updateRealName
 * or updateNickName. On server success, the matching User field is updated and saved locally, a
 * refresh flag is set in app storage, and the screen finishes with RESULT_OK.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import javax.inject.Inject;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;

/**
 * @Description：修改真实姓名或昵称
 */

public class ModifyNameActivity extends CommunityActivity {

    @BindView(R.id.etName)
    EditText mEtName;

    User user;
    /**
     * Read once in onCreate and checked again in submitName, so the hint, the pre-filled value and
     * the server field always agree.
     */
    int editType;//1 真实姓名;  2 昵称；

    @Inject
    UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because userApi is used by the submit path that setupActionBar
        // wires up.
        App.getAppComponent().inject(this);
        setupActionBar();
        user = User.getIns(this);
        // A missing extra falls back to 1, so the screen edits the real name unless a caller asks
        // otherwise.
        editType = getIntent().getIntExtra("type", 1);//默认真实姓名

        String name = "";
        if (editType == 1) {
            mEtName.setHint(R.string.me_modify_name_hint);
            name = user.getRealName();
        } else {
            mEtName.setHint(R.string.me_modify_nickname_hint);
            name = user.getNickName();
        }
        if (!TextUtils.isEmpty(name)) {
            // Only values longer than 20 characters are actually cut. A 25-character name becomes
            // its first 20, while a 20-character name passes through substring(0, 20) unchanged.
            if (name.length() > 19) {
                name = name.substring(0, 20);
            }
            mEtName.setText(name);
            // Places the cursor at the end of the pre-filled text.
            mEtName.setSelection(name.length());
        }

        CheckEmoticonUtils.check(mEtName, ModifyNameActivity.this);
    }

    private void setupActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.name_commit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a field of only spaces counts as empty and gets the toast
                // instead of a request.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastRes(R.string.me_hint_content_is_empty);
                } else {
                    submitName(name);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    private void updateRealName(final String name) {
        String house = "";
        String birthDay = "";
        // updateUser takes real name and nickname as separate positional arguments. Here the name
        // goes in the real-name slot and the nickname slot gets "". The request runs on the io
        // scheduler and its result is delivered on the main thread so the UI calls below are
        // allowed.
        userApi
                .updateUser(ServiceModule2.getAppStorage(this).getUserId(), house, name, "", birthDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse data) {
                        // Each callback path (success, failure, error) closes the dialog that
                        // submitName opened, so none of them may drop this call.
                        ProgressDlgHelper.closeDialog();
                        // Marks cached user info as stale so other screens can reload it.
                        ServiceModule2.getAppStorage(getBaseContext()).setRefreshUserInfo(true);
                        showToastRes(R.string.me_hint_update_successed);
                        user.setRealName(name);
                        user.saveUser(ModifyNameActivity.this);
                        // Callers using startActivityForResult see RESULT_OK only after both the
                        // server and the local User agree on the new name.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse data) {
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }


    private void updateNickName(final String name) {
        String house = "";
        String birthDay = "";
        // Same request as updateRealName, but the name fills the nickname slot and the real-name
        // slot is "".
        userApi
                .updateUser(ServiceModule2.getAppStorage(this).getUserId(), house, "", name, birthDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse data) {
                        ProgressDlgHelper.closeDialog();
                        ServiceModule2.getAppStorage(getBaseContext()).setRefreshUserInfo(true);
                        showToastRes(R.string.me_hint_update_successed);
                        user.setNickName(name);
                        user.saveUser(ModifyNameActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse data) {
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }


    private void submitName(String name) {
        // Only "\n" is removed; trimming already happened in the click handler.
        String nameRet = name.replace("\n", "");
        ProgressDlgHelper.openDialog(this);
        if (editType == 1) {
            updateRealName(nameRet);
        } else {
            updateNickName(nameRet);
        }
    }

}
