/*
 * Lists the talkback configurations of one House and lets the user toggle them. onCreate needs a
 * serializable "house" extra and finishes at once without one. TalkbackConfigPresenter sets up the
 * pull-refresh list and, in applyBarMode, requests the configs, which arrive in
 * showTalkbackConfigs and refill the shared configs list. Messages with what 2 on the handler
 * given to the adapter carry a TalkbackConfig. That config goes to applyConfig and a lazily made
 * OneCryPresenter, whose updateConfig callback sets configChanged. finish returns RESULT_OK with
 * "isChged" only when the caller passed "observerChg" and a change happened.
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
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.adapter.OneCryConfigAdapter;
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

public class OneCryConfigActivity extends ActionBarActivity implements TalkbackListView,
		TalkbackConfigView {
	public static int REQUEST_CODE = 0x1000;

	@BindView(R.id.prrv_list)
	PullRefreshRecyclerView mPrrvList;

	private EmptyView emptyView;
	private OneCryConfigAdapter adapter;
	/**
	 * One list shared with the adapter and passed to onOneCryToggle; updateList refills it in
	 * place instead of replacing it.
	 */
	private List<TalkbackConfig> configs = new ArrayList<>();
	private House house;
	private TalkbackConfigPresenter presenter;
	private OneCryPresenter updatePresenter;
	/**
	 * Set by updateConfig after a successful toggle and read only in finish.
	 */
	private boolean configChanged;
	private boolean observerChanged;
	@Inject
	PrefsManager userInfo;

	/**
	 * Passed to the adapter in initViews; its what-2 messages lead back to applyConfig.
	 */
	MessageHandler handler = new MessageHandler(this);

	/**
	 * 一呼百应开关切换成功
	 */
	@Override public void updateConfig(TalkbackConfig config, boolean enable, boolean reload, boolean pushSuccess) {
		if (null != adapter) adapter.notifyDataSetChanged();
		configChanged = true;
	}

	@Override public void showMessage(String content, String title) {
		// updatePresenter exists only after the first toggle, so messages shown before then are
		// dropped.
		if (null != updatePresenter) updatePresenter.showResultMessage(this, content, title);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getAppComponent().inject(this);
		Intent intent = getIntent();
		if (null != intent) {
			house = (House) intent.getSerializableExtra("house");
			observerChanged = intent.getBooleanExtra("observerChg", false);
		}
		// Without a house, applyBarMode and applyConfig would read a null house, so the activity
		// finishes before creating the presenter or views.
		if (null == house) {
			finish();
			return;
		}
		// Must exist before initViews, which passes the list view, empty view and adapter to it.
		presenter = new TalkbackConfigPresenter(this, this);
		initViews(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_one_cry_config;
	}

	/**
	 * 加载当前房屋的一呼百应配置
	 */
	@Override public void applyBarMode() {
		// Needs the injected userInfo and the house set in onCreate; the result comes back through
		// showTalkbackConfigs or showTalkbackResult.
		presenter.requestTalkbackConfigs(this, userInfo.getXid(), house.getUid(), house.getRid());
	}

	/**
	 * 一呼百应配置列表加载完成
	 *
	 * @param configList
	 */
	@Override public void showTalkbackConfigs(List<TalkbackConfig> configList) {
		updateList(configList);
	}

	@Override public void showTalkbackResult(String code, String msg) {
		// With 0 or 1 items the message replaces the list as an error state; with 2 or more it is
		// only shown as a toast.
		if (adapter.getItemCount() < 2) {
			emptyView.setHint(msg);
			mPrrvList.setViewState(MultiStateView.VIEW_STATE_ERROR);
		} else {
			showToast2(msg);
		}
	}

	/**
	 * 隐藏刷新提示
	 */
	@Override public void hideProgress() {
		if (null != mPrrvList) mPrrvList.refreshComplete();
	}

	protected void initViews(Bundle savedInstanceState) {
		setBarMode(BarMode.DEFAULT);
		emptyView = new EmptyView(this, R.string.one_cry_user_empty_hint, R.mipmap.iv_floor_nodata);
		adapter = new OneCryConfigAdapter(this, handler, configs);
		presenter.initRecyclerView(this, mPrrvList, emptyView, adapter);
	}

	private static class MessageHandler extends WeakHandler<OneCryConfigActivity> {

		private MessageHandler(OneCryConfigActivity owner) {
			super(owner);
		}

		@Override public void onHandleMessage(Message msg) {
			switch (msg.what) {
				// Only what 2 is handled; any other message is ignored.
				case 2:
					getTarget().applyConfig((TalkbackConfig) msg.obj, false);
					break;
			}
		}
	}

	/**
	 * 更新一呼百应状态
	 */
	private void applyConfig(TalkbackConfig target, boolean force) {
		// Created once, on the first toggle, and reused; its user type is taken from the house at
		// that moment.
		if (null == updatePresenter) {
			updatePresenter = new OneCryPresenter(this, this);
			updatePresenter.setUserType(house.getType());
		}
		// force is false for every toggle that comes from the handler.
		updatePresenter.onOneCryToggle(this, configs, target, house, userInfo.getXid(), force);
	}

	private void updateList(List<TalkbackConfig> listData) {
		// A null listData leaves configs empty, which leads to the empty-state branch below.
		if (null != configs && configs.size() > 0) configs.clear();
		if (null != listData) configs.addAll(listData);
		if (configs.size() > 0) {
			mPrrvList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		} else {
			emptyView.setHintRes(this, R.string.one_cry_user_empty_hint);
			mPrrvList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
		adapter.notifyDataSetChanged();
	}

	@Override public void finish() {
		// Both flags are needed: if the caller didn't pass "observerChg", no result is set even
		// after changes.
		if (observerChanged && configChanged) {
			Intent data = new Intent();
			data.putExtra("isChged", configChanged);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}
}
