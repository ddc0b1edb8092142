/*
 * Lets the user pick a building in the unit given by the "unitId" extra, then a house in
 * SelectHouseActivity, and passes that choice back to whoever started this screen. Two paged lists
 * share the screen. The full list is fed by loadSelectPage with an empty key, and the search list
 * by loadSearchPage with the typed text. Typing switches which list is visible. Each page is
 * applied on the main thread to the buildings or searchResults list behind the matching adapter,
 * and a tap on either list leads through onActivityResult to RESULT_OK and finish.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.QuickSearchHandler;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.main.adapter.SelectBuildingAdapter;
import com.torsano.jalrevio.models.BuildingBean;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class SelectBuildingActivity extends
		CommunityActivity {

	/**
	 * Filled by the inject call in onCreate, which runs before autoRefreshData can start the first
	 * request that uses buildingApi and userInfo.
	 */
	@Inject RoomApi buildingApi;
	@Inject ApplyCardApi userSession;
	@Inject PrefsManager userInfo;

	/**
	 * Handed to the two list views; each comes back as the pageSize argument of the matching page
	 * request.
	 */
	private final int selectPageSize = 30;
	private final int searchPageSize = 20;

	/**
	 * Backing lists held by the two adapters; response handlers change them in place and then
	 * notify the adapter, so the references must stay the same objects.
	 */
	LinkedList<BuildingBean> buildings = new LinkedList<>();
	LinkedList<BuildingBean> searchResults = new LinkedList<>();

	@BindView(R.id.prlv_select_list)
	PullRefreshListView mPrlvSelectList;
	@BindView(R.id.txtSearchKey)
	EditText mTxtSearchKey;
	@BindView(R.id.lv_search_result)
	PullRefreshListView mLvSearchResult;
	/**
	 * Created on the first text change, since the search list gets no adapter in onCreate.
	 */
	SelectBuildingAdapter searchResultAdapter;
	SelectBuildingAdapter selectListAdapter;

	private ListView selectListView;
	/**
	 * Receives one search task for each non-empty change of the search text.
	 */
	private QuickSearchHandler searchHandler = new QuickSearchHandler();
	/**
	 * Read from the launching intent; sent with every building request and forwarded to
	 * SelectHouseActivity.
	 */
	String unitId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any list loading, because the API and preference fields stay null until
		// injected.
		App.getAppComponent().inject(this);

		setBarMode(ActionBarActivity.BarMode.DEFAULT);

		unitId = getIntent().getStringExtra("unitId");

		ScreenUtils.setHintWithIcon(mTxtSearchKey, this,
				getString(R.string.atzone_hint_search_building), R.mipmap.ic_search,
				getResources().getDimension(
						com.torsano.jalrevio.R.dimen.font_sub_normal));

		// The full list counts pages from 1, and loadSelectPage passes the index straight to
		// listBuildings.
		mPrlvSelectList.setStartPageIndex(1);
		mPrlvSelectList
				.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
					@Override
					public void onPageRequest(int pageIndex, int pageSize) {
						loadSelectPage(pageIndex, pageSize);
					}
				});
		mPrlvSelectList
				.attachState(
						2,
						new EmptyViewBuilder(R.string.auth_hint_empty_building, R.mipmap.flag_empty_building));
		mPrlvSelectList.attachState(
						1,
						new EmptyViewBuilder(R.string.auth_hint_empty_building, R.mipmap.flag_empty_building));

		selectListView = this.mPrlvSelectList
				.getListView();
		selectListView.setOnItemClickListener(selectItemClickListener);

		mPrlvSelectList.setPageSize(selectPageSize);
		selectListAdapter = new SelectBuildingAdapter(
				buildings, this);
		// The adapter is attached before autoRefreshData so the first response has something to
		// notify.
		selectListView.setAdapter(selectListAdapter);
		mPrlvSelectList.autoRefreshData();
		mPrlvSelectList.setShowLoadMoreHint(false);

		setupSearch();
	}

	/**
	 * Only afterTextChanged acts. An empty key clears the results and brings back the full list.
	 * Any other key shows the search list and rebinds its page listener to that key. It then
	 * queues a task that reloads the search from the first page.
	 */
	private void setupSearch() {
		mLvSearchResult.getListView().setOnItemClickListener(searchItemClickListener);
		mLvSearchResult.setPageSize(searchPageSize);
		mLvSearchResult.setStartPageIndex(1);

		mTxtSearchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				final String key = s.toString();
				if (searchResultAdapter == null) {
					searchResultAdapter = new SelectBuildingAdapter(
							searchResults, SelectBuildingActivity.this);
					mLvSearchResult.setAdapter(searchResultAdapter);
				}
				if (TextUtils.isEmpty(key)) {
					searchResults.clear();
					searchResultAdapter.notifyDataSetChanged();
					mLvSearchResult.setVisibility(View.GONE);
					mPrlvSelectList.setVisibility(View.VISIBLE);
				} else {
					searchHandler.setSearchComplete(false);
					mLvSearchResult.setVisibility(View.VISIBLE);
					mPrlvSelectList.setVisibility(View.GONE);
					// A new listener per key, so loading further pages of the search list keeps
					// using the key captured here.
					mLvSearchResult
							.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
								@Override
								public void onPageRequest(int pageIndex, int pageSize) {
									loadSearchPage(pageIndex, pageSize, key,
											loadEndCallback);
								}
							});
					searchHandler
							.addTask(new QuickSearchHandler.SearchTask() {
								@Override
								public void progress() {
									// Passed to loadSearchPage and run when that request ends, on
									// success, failed response or error; it reports searchResults
									// through notifyProgressEnd.
									loadEndCallback = new ProgressEndCallback() {
										@Override
										public void onLoadEnd() {
											notifyProgressEnd(searchResults);
										}
									};
									// Setting the index to start minus one and then asking for
									// index plus one loads the start page: with start 1 the index
									// becomes 0 and page 1 is fetched with the page size of 20.
									mLvSearchResult
											.setPageIndex(mLvSearchResult
													.getStartPageIndex() - 1);
									loadSearchPage(
											mLvSearchResult.getPageIndex() + 1,
											mLvSearchResult.getPageSize(),
											key, loadEndCallback);
								}

								@Override
								public void refreshUI(Object obj) {
									updateSearchResults((List<BuildingBean>) obj);
								}

								// Refreshes the adapter from searchResults and drops the stored
								// callback; the results argument itself is not read.
								public void updateSearchResults(
										List<BuildingBean> results) {
									searchResultAdapter.notifyDataSetChanged();
									loadEndCallback = null;
								}
							});
				}
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter from any view hides the soft keyboard for the search box's window; the event still
		// goes on to the default dispatch.
		if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtSearchKey.getWindowToken(), 0);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_list;
	}

	/**
	 * Positions index into buildings, the list behind selectListAdapter; taps on an empty list are
	 * ignored.
	 */
	AdapterView.OnItemClickListener selectItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (buildings == null || buildings.isEmpty()) {
				return;
			}

			BuildingBean selectedBuilding = buildings
					.get(position);

			Intent intent = new Intent(SelectBuildingActivity.this,
					SelectHouseActivity.class);
			intent.putExtra("unitId", unitId);
			intent.putExtra("unitInfo", selectedBuilding);
			// onActivityResult looks only at the result code, so this request and the one from the
			// search list end the same way.
			startActivityForResult(intent, 1);
		}
	};

	/**
	 * Same as the full-list listener but indexes searchResults, the list behind the search
	 * adapter.
	 */
	AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			BuildingBean selectedBuilding = searchResults
					.get(position);

			Intent intent = new Intent(SelectBuildingActivity.this,
					SelectHouseActivity.class);
			intent.putExtra("unitId", unitId);
			intent.putExtra("unitInfo", selectedBuilding);
			startActivityForResult(intent, 1);
		}
	};

	/**
	 * Other result codes leave this screen open so another building can be chosen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			Intent intent = new Intent();
			Serializable roomOrg = data.getSerializableExtra(
					SelectHouseActivity.houseResultKey);
			Serializable buildOrg = data
					.getSerializableExtra(SelectHouseActivity.buildResultKey);
			intent.putExtra(SelectHouseActivity.houseResultKey, roomOrg);
			intent.putExtra(SelectHouseActivity.buildResultKey, buildOrg);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Fetches one page of the full list with an empty key; the call runs on the io scheduler and
	 * results are handled on the main thread. Success, a failed response and a thrown error each
	 * go to their own handler, and each first checks that the list view is still bound.
	 */
	void loadSelectPage(int pageIndex, int pageSize) {
		buildingApi
				.listBuildings(unitId, "", userInfo.getDid(), pageIndex, pageSize)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ResponseSubscriber<BaseResponse<List<BuildingBean>>>(SelectBuildingActivity.this) {
					@Override
					public void onSuccessedCall(
							BaseResponse<List<BuildingBean>> response) {
						handleSelectResponse(response);
					}

					@Override
					public void onFailedCall(
							final BaseResponse<List<BuildingBean>> response) {
						handleSelectFailure(response);
					}

					public void handleSelectFailure(
							BaseResponse<List<BuildingBean>> response) {
						if (mPrlvSelectList != null)
							mPrlvSelectList.onLoadFailed(response
									.getDesc());

						super.onFailedCall(response);
					}

					public void handleSelectResponse(
							BaseResponse<List<BuildingBean>> response) {
						if (mPrlvSelectList != null) {
							// When the list asks for a reload from scratch, old rows are dropped
							// before the new page; otherwise the page is appended.
							if (mPrlvSelectList.isClearAllData()) {
								buildings.clear();
							}
							List<BuildingBean> tmp = response
									.getData() == null ? null : response
									.getData();
							// Rows are added only when onLoadSuccessed accepts the page.
							if (mPrlvSelectList.onLoadSuccessed(tmp))
								buildings.addAll(tmp);

							selectListAdapter.notifyDataSetChanged();
						}
					}
				}, new rx.functions.Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						handleSelectError(throwable);
					}

					public void handleSelectError(Throwable throwable) {
						throwable.printStackTrace();
						if (mPrlvSelectList != null) {
							mPrlvSelectList
									.onLoadFailed(throwable.getMessage());
						}
					}
				});
	}

	/**
	 * Callback of the latest queued search; set in progress, cleared in updateSearchResults, and
	 * read by the page listener when more search pages load.
	 */
	private ProgressEndCallback loadEndCallback = null;

	/**
	 * Same request flow as loadSelectPage, but sends the typed key and fills searchResults and the
	 * search list. If the view is bound, every outcome calls endCallback when one is given.
	 */
	void loadSearchPage(int pageIndex, int pageSize, String key,
			final ProgressEndCallback endCallback) {
		buildingApi.listBuildings(unitId, key, userInfo.getDid(), pageIndex, pageSize)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new com.torsano.jalrevio.base.ResponseSubscriber<BaseResponse<List<BuildingBean>>>(this) {
					@Override
					public void onSuccessedCall(
							BaseResponse<List<BuildingBean>> response) {
						handleSelectResponse(response);
					}

					@Override
					public void onFailedCall(
							final BaseResponse<List<BuildingBean>> response) {
						if (mLvSearchResult != null) {
							mLvSearchResult.onLoadFailed(response.getDesc());
							if (endCallback != null) {
								endCallback.onLoadEnd();
							}
						}
						super.onFailedCall(response);
					}

					public void handleSelectResponse(
							BaseResponse<List<BuildingBean>> response) {
						if (mLvSearchResult != null) {
							if (mLvSearchResult.isClearAllData()) {
								searchResults.clear();
							}

							List<BuildingBean> tmp = response
									.getData() == null ? null : response
									.getData();
							if (mLvSearchResult.onLoadSuccessed(tmp)) {
								searchResults.addAll(tmp);
							}

							searchResultAdapter.notifyDataSetChanged();
							// Failed responses and errors call it as well.
							if (endCallback != null) {
								endCallback.onLoadEnd();
							}
						}
					}
				}, new rx.functions.Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						handleSelectError(throwable);
					}

					public void handleSelectError(Throwable throwable) {
						throwable.printStackTrace();
						if (mLvSearchResult != null) {
							mLvSearchResult.onLoadFailed(throwable
									.getMessage());
							if (endCallback != null) {
								endCallback.onLoadEnd();
							}
						}
					}
				});
	}

	/**
	 * Tells a search task that its request has finished, whatever the outcome.
	 */
	public static interface ProgressEndCallback {
		public void onLoadEnd();
	}
}
