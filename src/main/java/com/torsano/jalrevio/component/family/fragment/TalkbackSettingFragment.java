/*
 * Shows a pull-to-refresh list of houses, each followed by its talkback config rows when expanded,
 * and routes row actions from the adapter back through a weakly held handler. applyBarMode loads
 * every house on an IO thread, wraps each in a HouseItem and then, on the main thread, starts a
 * chain. loadHouseConfigs asks the presenter for a type 1 house's configs; its callback,
 * showTalkbackConfigs, feeds applyHouseConfigs, which either loads the next item still without
 * configs or flattens houseItems into listItems and refreshes the adapter. currentItem and
 * selectedIndex carry the chain's position between these asynchronous steps, and finishRefresh
 * resets them. On and off toggles go to a lazily created OneCryPresenter.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity;
import com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity;
import com.torsano.jalrevio.component.family.adapter.OneCrySettingAdapter;
import com.torsano.jalrevio.component.family.presenter.OneCryPresenter;
import com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenter;
import com.torsano.jalrevio.component.family.view.TalkbackConfigView;
import com.torsano.jalrevio.component.family.view.TalkbackListView;
import com.torsano.jalrevio.component.family.widget.EmptyView;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 对讲机(一呼百应)配置界面
 */
public class TalkbackSettingFragment extends BaseFragment implements TalkbackListView, TalkbackConfigView {
	@BindView(R.id.prrv_list)
	PullRefreshRecyclerView mPrrvList;

	@Inject
	PrefsManager accountManager;

	@Inject
	HouseStore houseRepository;

	@Inject
	TalkbackApi configManager;

	private TalkbackConfigPresenter presenter;
	private OneCryPresenter callPresenter;

	private EmptyView emptyView;
	private HouseItem currentItem;
	private OneCrySettingAdapter adapter;

	/**
	 * Source of truth for the list; listItems is only a flattened copy of it, rebuilt by
	 * rebuildDisplayList.
	 */
	private List<HouseItem> houseItems = new ArrayList<>();
	private List<Object> listItems = new ArrayList<>();
	/**
	 * Replaced in onCreate, and handed by reference to any house loaded through the non-type-1
	 * branch of loadHouseConfigs, so those items share one list.
	 */
	public List<TalkbackConfig> defaultConfigs = new ArrayList<>(2);
	/**
	 * Index in houseItems where the next search for an unloaded item starts; 0 except while a load
	 * chain is running.
	 */
	private int selectedIndex = 0;

	/**
	 * Given to the adapter, which posts row actions as messages whose what code picks the case
	 * below and whose obj is the row's HouseItem or TalkbackConfig.
	 */
	TalkbackHandler handler = new TalkbackHandler(this);

	private static class TalkbackHandler extends WeakHandler<TalkbackSettingFragment> {

		private TalkbackHandler(TalkbackSettingFragment talkbackSettingFragment) {
			super(talkbackSettingFragment);
		}

		@Override
		public void onHandleMessage(Message msg) {
			TalkbackSettingFragment fragment = getTarget();

			switch (msg.what) {
				case 3: {
					// 打开或者关闭房屋配置列表
					HouseItem item = (HouseItem) msg.obj;
					fragment.toggleHouseItem(item);
					break;
				}
				case 1: {
					// 发送呼应配置消息
					TalkbackConfig item = (TalkbackConfig) msg.obj;
					fragment.requestConfigUpdate(item, true);
					break;
				}
				case 2: {
					// 发送取消呼应消息
					TalkbackConfig item = (TalkbackConfig) msg.obj;
					fragment.requestConfigUpdate(item, false);
					break;
				}
				case 6:
					// 打开新门设置的呼叫配置页面
					TalkbackConfig item = (TalkbackConfig) msg.obj;
					fragment.startOneCryConfig(item);
					break;
				case 5:
					// 打开"电话先呼"配置列表
					TalkbackConfig callConfig = (TalkbackConfig) msg.obj;
					fragment.startPhoneFirstCallConfig(callConfig);
					break;
			}
		}

	}

	/**
	 * Builds the two fixed rows, "more settings" and "receive phone call to open door", in that
	 * order. Both copy isCall, isFirst, telephone, type and typeDesc from the same cfg, so they
	 * always start with equal state; with a null cfg no setter runs and both keep TalkbackConfig's
	 * defaults.
	 */
	private List<TalkbackConfig> createDefaultConfigs(TalkbackConfig cfg) {
		List<TalkbackConfig> items = new ArrayList<>(2);

		TalkbackConfig office = new TalkbackConfig();
		office.setName(getString(R.string.open_door_settings_more));

		// 保存状态信息
		if (cfg != null) {
			office.setIsCall(cfg.getIsCall());
			office.setIsFirst(cfg.getIsFirst());
			office.setTelephone(cfg.getTelephone());
			office.setType(cfg.getType());
			office.setTypeDesc(cfg.getTypeDesc());
		}

		items.add(office);

		TalkbackConfig phone = new TalkbackConfig();
		phone.setName(getString(R.string.receive_phone_call_open_door));

		// 保存状态信息
		if (cfg != null) {
			phone.setIsCall(cfg.getIsCall());
			phone.setIsFirst(cfg.getIsFirst());
			phone.setTelephone(cfg.getTelephone());
			phone.setType(cfg.getType());
			phone.setTypeDesc(cfg.getTypeDesc());
		}

		items.add(phone);

		return items;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first because the presenters and later steps use the injected stores.
        App.getAppComponent().inject(this);

        presenter = new TalkbackConfigPresenter(this, this);

        // Built here rather than at field initialisation because getString needs the fragment
        // attached to a context.
        defaultConfigs = createDefaultConfigs(null);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_talkback_setting;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initAdapter uses mPrrvList, so it must run after the base class has built and bound the
        // view.
        initAdapter();

        return view;
    }

	@Override
	public void updateConfig(TalkbackConfig config, boolean isFirst, boolean isCall, boolean asc) {
		// 修改配置状态
		HouseItem houseItem = null;
		for (HouseItem it : houseItems) {
			if (it.getConfigs() != null) {
				for (TalkbackConfig tc : it.getConfigs()) {
					if (tc == config) {
						houseItem = it;
						break;
					}
				}
				if (houseItem != null) {
					break;
				}
			}
		}

		// 修改房屋配置状态
		if (houseItem != null) {
			for (TalkbackConfig tc : houseItem.getConfigs()) {
				tc.setIsFirst(config.getIsFirst());
				tc.setIsCall(config.getIsCall());
			}
		}

		rebuildDisplayList();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showMessage(String audioState, String message) {
		if (callPresenter != null) {
			callPresenter.showResultMessage(getActivity(), audioState, message);
		}
	}

	@Override
	public void applyBarMode() {
        ProgressDlgHelper.openDialog(getContext(), null, false);

		currentItem = null;
		selectedIndex = 0;

        Observable.just(houseRepository)
				.subscribeOn(Schedulers.io())
				.map(new Func1<HouseStore, List<House>>() {
					@Override
					public List<House> call(HouseStore houseStore) {
						return houseStore.findAllHouses(false);
					}
				}).map(new Func1<List<House>, List<HouseItem>>() {
					@Override
					public List<HouseItem> call(List<House> houses) {
						List<HouseItem> items = new ArrayList<>();

						if (houses != null && houses.size() >= 1) {
							for (House h : houses) {
								HouseItem item = new HouseItem();
								item.house = h;

								// Type 1 houses are left without configs so the chain fetches them
								// from the server; every other house gets the two fixed rows with
								// default state right away and is skipped by
								// findNextUnloadedIndex. All start expanded.
								if (h.getType() == 1) {
									item.expanded = true;
								} else {
									item.configs = createDefaultConfigs(null);
									item.expanded = true;
								}

								items.add(item);
							}
						}

						return items;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<HouseItem>>() {
					@Override
					public void call(List<HouseItem> houseItems) {
						TalkbackSettingFragment.this.houseItems.clear();

						if (houseItems != null && houseItems.size() >= 1) {
							// selectedIndex was reset to 0 above, so this is the first house.
							HouseItem first = houseItems.get(selectedIndex);

							TalkbackSettingFragment.this.houseItems.addAll(houseItems);
							loadHouseConfigs(first, first.house, false);
						} else {
							// 没有房屋
							applyHouseConfigs(null, null);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						String hint = getString(R.string.get_house_error_hint);
						// A full-screen error only when nothing is shown yet; otherwise the
						// existing list stays and a toast carries the hint.
						if (listItems == null || listItems.size() < 1) {
							emptyView.setHint(hint);
							mPrrvList.setViewState(MultiStateView.VIEW_STATE_ERROR);
						} else {
							showToast(hint);
						}

						finishRefresh();
					}
				}, new Action0() {
					@Override
					public void call() {

                    }
                });
    }

	@Override
	public void showTalkbackConfigs(List<TalkbackConfig> configs) {
		applyHouseConfigs(currentItem, configs);
	}

	@Override
	public void showTalkbackResult(String audio, String message) {
		// With fewer than two rows in the adapter the message replaces the list as an error state;
		// with more it is shown as a toast.
		if (adapter.getItemCount() < 2) {
			emptyView.setHint(message);
			mPrrvList.setViewState(MultiStateView.VIEW_STATE_ERROR);
		} else {
			showToast(message);
		}

		finishRefresh();
	}

	@Override
	public void hideProgress() {

	}

	/**
	 * Returns the first index at or after startIndex whose item has null or empty configs, or -1.
	 * For example, with configs [2 rows, null, 2 rows] and startIndex 0 it returns 1; with
	 * startIndex 2 it returns -1.
	 */
	private int findNextUnloadedIndex(int startIndex) {
		int count = houseItems == null ? 0 : houseItems.size();

		int foundIndex = -1;
		if (count > startIndex) {
			for (int i = startIndex; i < count; ++i) {
				HouseItem it = houseItems.get(i);
				if (it != null && (it.configs == null || it.configs.size() < 1)) {
					foundIndex = i;
					break;
				}
			}
		}

		return foundIndex;
	}

    private void toggleHouseItem(HouseItem item) {
		// Collapsing needs no data, only a rebuild. Expanding reuses cached configs when present,
		// and otherwise fetches them with a progress dialog, since forceUpdate is true.
		if (item.expanded) {
			item.expanded = false;
			rebuildDisplayList();

			adapter.notifyDataSetChanged();
		} else {
			if (item.getConfigs() != null) {
				applyHouseConfigs(item, item.getConfigs());
			} else {
				loadHouseConfigs(item, item.getHouse(), true);
			}
		}
    }

	/**
	 * One house in the list: configs stays null for a type 1 house until loaded, and expanded
	 * decides whether rebuildDisplayList shows its rows.
	 */
	public static class HouseItem {
		private House house;
		private List<TalkbackConfig> configs;

		private boolean expanded = false;

		public House getHouse() {
			return house;
		}

		public List<TalkbackConfig> getConfigs() {
			return configs;
		}

		public boolean isExpanded() {
			return expanded;
		}
	}

	/**
	 * Matches by reference, not equality, so only TalkbackConfig objects held in houseItems are
	 * found; returns null for any other object.
	 */
	private House findHouseOf(TalkbackConfig config) {
		HouseItem houseItem = null;

		for (HouseItem it : houseItems) {
			if (it.getConfigs() != null) {
				for (TalkbackConfig tc : it.getConfigs()) {
					if (tc == config) {
						houseItem = it;
						break;
					}
				}
				if (houseItem != null) {
					break;
				}
			}
		}

		return houseItem == null ? null : houseItem.house;
	}
	private void startPhoneFirstCallConfig(TalkbackConfig config) {
		if (config != null) {
			House house = findHouseOf(config);
			if (house != null) {
				Intent intent = new Intent(getActivity(), PhoneFirstCallConfigActivity.class);
				intent.putExtra("house", house);
				startActivity(intent);
			}
		}
	}

	private void startOneCryConfig(TalkbackConfig config) {
		if (config != null) {
			House house = findHouseOf(config);
			if (house != null) {
				Intent intent = new Intent(getActivity(), OneCryConfigActivity.class);
				intent.putExtra("house", house);
				startActivity(intent);
			}
		}
	}

	/**
	 * The owning house is found by reference; the presenter gets the config wrapped in a
	 * one-element list, the house's type as user type, and the account xid.
	 */
	private void requestConfigUpdate(TalkbackConfig config, boolean on) {
		HouseItem houseItem = null;
		for (HouseItem it : houseItems) {
			if (it.getConfigs() != null) {
				for (TalkbackConfig tc : it.getConfigs()) {
					if (tc == config) {
						houseItem = it;
						break;
					}
				}
				if (houseItem != null) {
					break;
				}
			}
		}

		List<TalkbackConfig> list = new ArrayList<>(1);
		list.add(config);

		if (callPresenter == null) {
			callPresenter = new OneCryPresenter(this, this);
		}

		callPresenter.setUserType(findHouseOf(config).getType());
		callPresenter.onOneCryToggle(getActivity(), list, config, houseItem.house, accountManager.getXid(), on);
	}

	private void initAdapter() {
        emptyView = new EmptyView(getContext(), R.string.one_cry_house_empty_hint, R.mipmap.iv_floor_nodata);
        // The adapter holds listItems itself, so rebuildDisplayList followed by
        // notifyDataSetChanged is enough to redraw it.
        adapter = new OneCrySettingAdapter(getContext(), handler, listItems);
        presenter.initRecyclerView(getContext(), mPrrvList, emptyView, adapter);
    }

	private void applyHouseConfigs(HouseItem currentItem, List<TalkbackConfig> configs) {
		// The next item without configs, counted from selectedIndex, decides whether the chain
		// continues or the list is shown.
		int foundIndex = findNextUnloadedIndex(selectedIndex);
		// A type 1 house keeps only the first server entry's state, copied onto the two fixed
		// rows. An empty or null result gets the two fixed rows with default state, so it counts as loaded.
		if (currentItem != null && currentItem.house.getType() == 1) {
			if (configs != null && configs.size() > 0) {
				configs = createDefaultConfigs(configs.get(0));
			} else {
				configs = createDefaultConfigs(null);
			}
		}

		// currentItem is null only when there are no houses or the chain was entered without an
		// item; then nothing is stored.
		if (currentItem != null) {
            currentItem.configs = configs;
            currentItem.expanded = true;
        }

		// Another unloaded house exists, so the chain moves its index there and continues;
		// finishRefresh runs only on the final step.
		if (foundIndex >= 0) {
			HouseItem nextItem = houseItems.get(foundIndex);
			selectedIndex = foundIndex;

			loadHouseConfigs(nextItem, nextItem.house, false);
		} else {
			rebuildDisplayList();

			if (listItems != null && listItems.size() > 0) {
				mPrrvList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			} else {
				emptyView.setHintRes(getContext(), R.string.one_cry_house_empty_hint);
				mPrrvList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			}

			adapter.notifyDataSetChanged();
			finishRefresh();
		}
	}

    private void loadHouseConfigs(HouseItem item, House house, boolean forceUpdate) {
		// Houses that are not type 1, or missing, get the shared defaultConfigs synchronously,
		// with no request.
		if (house == null || house.getType() != 1) {
			applyHouseConfigs(item, defaultConfigs);
			return;
		}

		// Stored so the asynchronous showTalkbackConfigs callback knows which item the result
		// belongs to.
		currentItem = item;
		if(currentItem == null){
			applyHouseConfigs(item, null);
		}
		else{
			// forceUpdate becomes the showProgress flag: true when the user expands a house, false
			// during the chain started by applyBarMode.
			sendTalkbackUpdate(house.getUid(), house.getRid(), forceUpdate);
		}
    }

	private void sendTalkbackUpdate(String uid, String rid, boolean showProgress) {
		presenter.requestTalkbackConfigsWithProgress(getContext(), accountManager.getXid(), uid, rid, showProgress);
	}

	/**
	 * Flattens houses into rows: each HouseItem is followed by its configs when expanded. For
	 * example, an expanded house with two configs and a collapsed one give four rows: house,
	 * config, config, house.
	 */
	public void rebuildDisplayList() {
		listItems.clear();
		for (HouseItem it : houseItems) {
			listItems.add(it);
			if (it.expanded && it.getConfigs() != null) {
				listItems.addAll(it.getConfigs());
			}
		}
	}

    /**
     * Ends any chain by clearing its position, then stops the pull-to-refresh spinner and closes
     * the progress dialog.
     */
    private void finishRefresh() {
        selectedIndex = 0;
        currentItem = null;

        mPrrvList.refreshComplete();
		ProgressDlgHelper.closeDialog();
    }
}
