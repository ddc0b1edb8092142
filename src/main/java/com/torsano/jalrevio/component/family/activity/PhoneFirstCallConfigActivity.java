/*
 * Lists the quick-call settings of one house and lets the user toggle them. The house comes from
 * the "house" intent extra; without it the activity finishes at once. TalkbackConfigPresenter sets
 * up the pull-refresh list and loads the configs, which come back through showTalkbackConfigs or
 * showTalkbackResult. The adapter posts messages to ActivityHandler, which passes a tapped config
 * to OneCryPresenter. That presenter is created on first use and shares the configs list.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.adapter.PhoneFirstCallConfigAdapter;
import com.torsano.jalrevio.component.family.presenter.OneCryPresenter;
import com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenter;
import com.torsano.jalrevio.component.family.view.TalkbackConfigView;
import com.torsano.jalrevio.component.family.view.TalkbackListView;
import com.torsano.jalrevio.component.family.widget.EmptyView;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 一键呼叫配置
 */
public class PhoneFirstCallConfigActivity extends ActionBarActivity implements TalkbackListView, TalkbackConfigView {

    private TalkbackConfigPresenter presenter;
    private House house;
    @BindView(R.id.prrv_list)
    PullRefreshRecyclerView mPrrvList;
    private EmptyView emptyView;
    private PhoneFirstCallConfigAdapter adapter;
    /**
     * The same list object is given to the adapter and to OneCryPresenter, so refreshConfigs
     * replaces its contents in place and never reassigns it.
     */
    private List<TalkbackConfig> configs = new ArrayList<>();
    @Inject
    PrefsManager userSession;
    /**
     * The adapter gets this handler; what 1 with a TalkbackConfig in obj starts a quick-call
     * toggle.
     */
    PhoneFirstCallConfigActivity.ActivityHandler handler = new PhoneFirstCallConfigActivity.ActivityHandler(this);
    /**
     * Created lazily in startTalkback; also used by showMessage for code "445".
     */
    private OneCryPresenter talkbackPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_cry_config;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            house = (House) intent.getSerializableExtra("house");
        }
        if (house == null) {
            finish();
        } else {
            presenter = new TalkbackConfigPresenter(this, this);
            initList(savedInstanceState);
        }
    }
    protected void initList(Bundle savedInstanceState){
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        emptyView = new EmptyView(this, R.string.one_cry_user_empty_hint, R.mipmap.iv_floor_nodata);
        adapter = new PhoneFirstCallConfigAdapter(this,handler,configs);
        presenter.initRecyclerView(this,mPrrvList,emptyView,adapter);
    }

    @Override
    public void showMessage(String code, String message) {
        switch (code){
            case "445":
                // Code "445" opens the presenter's close-house dialog with the server message;
                // every other code becomes a toast.
                talkbackPresenter.showCloseHouseDialog(this, this.house,message);
                break;
            default:
                ScreenUtils.showToast(this, message);
                break;
        }
    }

    @Override
    public void applyBarMode() {
        // Loads the configs for the session user and the house's uid and rid.
        presenter.requestTalkbackConfigs(this, userSession.getXid(), house.getUid(), house.getRid());
    }

    @Override
    public void showTalkbackConfigs(List<TalkbackConfig> talkbackConfigs) {
        refreshConfigs(talkbackConfigs);
    }

    @Override
    public void showTalkbackResult(String code, String message) {
        // With fewer than two rows the message replaces the list as an error state; otherwise the
        // list stays and the message is shown as a toast.
        if (adapter.getItemCount() < 2) {
            emptyView.setHint(message);
            mPrrvList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            showToast2(message);
        }
    }

    @Override
    public void hideProgress() {
        if(mPrrvList!=null){
            mPrrvList.refreshComplete();
        }
    }

    @Override
    public void updateConfig(TalkbackConfig config, boolean isOpen, boolean isAllDevice, boolean isOpenQuickCall) {
        // Ignores the arguments and just redraws the rows from the shared configs list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    private void startTalkback(TalkbackConfig config,boolean isOpenQuickCall) {
        if (talkbackPresenter == null) {
            talkbackPresenter = new OneCryPresenter(this, this);
            talkbackPresenter.setUserType(house.getType());
        }
        // Sends the whole list along with the tapped config, so the presenter can work with every
        // entry of this house.
        talkbackPresenter.onOneCryToggle(this, configs, config, house, userSession.getXid(), isOpenQuickCall);
    }
    private void refreshConfigs(List<TalkbackConfig> talkbackConfigs) {

        // Empty or null incoming data leaves configs empty, switching the list to its empty state
        // with the default hint.
        if (configs != null && configs.size() > 0) {
            configs.clear();
        }
        if (talkbackConfigs != null) {
            configs.addAll(talkbackConfigs);
        }
        if (configs.size() > 0) {
            mPrrvList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            emptyView.setHintRes(this, R.string.one_cry_user_empty_hint);
            mPrrvList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新查询数据是否有更改
        if ((resultCode == RESULT_OK) && (requestCode == OneCryConfigActivity.REQUEST_CODE) && (data != null)) {
            boolean isChged = data.getBooleanExtra("isChged", false);
            if (isChged) {
                mPrrvList.autoRefresh();
            }
        }
    }


    /**
     * Holds the activity weakly so a queued message does not keep a closed activity alive; message
     * codes other than 1 are ignored.
     */
    private static class ActivityHandler extends WeakHandler<PhoneFirstCallConfigActivity> {

        private ActivityHandler(PhoneFirstCallConfigActivity iActivity) {
            super(iActivity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getTarget().startTalkback((TalkbackConfig) msg.obj,true);
                    break;
            }
        }
    }

}
