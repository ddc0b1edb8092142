/*
 * Search screen with two modes chosen by the "search_type" intent extra. The default, TYPE_SHOP
 * (0), sends a keyword to ProductListActivity; TYPE_PRODUCT (1) sends it to SearchRedListActivity
 * along with the launching intent's "lat" and "lng". Keywords come from the edit box, from
 * hot-search tags, and from the logged-in user's search history. Hot tags come from SearchApi, or
 * in TYPE_PRODUCT mode from DistrictApi for the current city. Every request runs on the io
 * scheduler and delivers on the main thread, where it replaces a shared keyword list and rebuilds
 * tag views through renderTags. Hot search and history reload on create, on each resume, and when
 * the logon screen returns.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.BaseActionBar;
import com.torsano.commerce.R;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.models.HistorySearchResponse;
import com.torsano.commerce.models.request.HistorySearchRequest;
import com.torsano.commerce.models.request.HotSearchRequest;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchProductActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Intent extra key for the mode; when the extra is absent, searchType falls back to TYPE_SHOP.
     */
    public static String searchTypeKey = "search_type";

    public static int TYPE_PRODUCT = 1;

    public int TYPE_SHOP = 0;
    @BindView(R.id.iv_shop_return)
    ImageView mIvShopReturn;
    @BindView(R.id.et_actionbar_search)
    EditText mEtActionbarSearch;
    @BindView(R.id.shop_clear)
    ImageView mShopClear;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_search_delete)
    TextView mIvSearchDelete;
    @BindView(R.id.tv_search_norecord)
    TextView mTvSearchNorecord;
    @BindView(R.id.gv_search_record)
    RelativeLayout mGvSearchRecord;
    @BindView(R.id.tv_search_login)
    TextView mTvSearchLogin;
    @BindView(R.id.gv_search_hotsearch)
    RelativeLayout mGvSearchHotsearch;

    @BindView(R.id.ab_life)
    BaseActionBar mAbLife;
    /**
     * Read from UserManager in refreshSearchState. The token goes with hot-search and history
     * requests, and userId goes with history load and clear requests.
     */
    private String userToken;
    private String userId;
    /**
     * Set once in onCreate from the intent. The branches that pick a hint, a toast, a destination
     * or a hot-search source test it against TYPE_SHOP or TYPE_PRODUCT.
     */
    private int searchType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Both lists are replaced, not appended to, by each successful response; renderTags reads them
     * to build tag views.
     */
    List<String> hotSearchKeywords = new ArrayList<String>();
    List<HistorySearchResponse> searchHistory = new ArrayList<HistorySearchResponse>();
    @Inject
    SearchApi shopApi;
    @Inject
    DistrictApi districtApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: refreshSearchState below calls loadHotSearch, which uses
        // shopApi or districtApi.
        AppComponentHolder.getComponent(this).inject(SearchProductActivity.this);
        // The action bar gets top padding equal to the status-bar height, so its content starts
        // below a translucent status bar.
        if (ScreenUtils.hasTranslucentStatusBar()) {
            mAbLife.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        /**
         * 赋予点击事件
         */
        mIvShopReturn.setOnClickListener(this);
        mShopClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvSearchLogin.setOnClickListener(this);
        mIvSearchDelete.setOnClickListener(this);
        Intent it = getIntent();
        // Defaults to TYPE_SHOP (0) when the extra is missing.
        searchType = it.getIntExtra(searchTypeKey, TYPE_SHOP);
        // applyBarMode reads searchType, so it has to run after the extra is read.
        applyBarMode();
        /**
         * 将登录状态渲染
         */
        refreshSearchState();
    }

    /**
     * Sets the TYPE_PRODUCT hint and attaches the edit-box listeners. It is called once from
     * onCreate; calling it again would add a second text watcher and replace the editor listener.
     */
    public void applyBarMode() {
        if (searchType == TYPE_PRODUCT) {
            mEtActionbarSearch.setHint("搜索店铺领红包");
        }
        mEtActionbarSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // The clear button is shown only while the box has text. Tapping it sets empty text,
            // which comes back through here and hides the button.
            public void afterTextChanged(Editable p1) {
                if (p1.length() < 1) {
                    mShopClear.setVisibility(View.GONE);
                } else {
                    mShopClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtActionbarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Request code 200 is never checked, because onActivityResult refreshes state for any result.
     */
    private void openLogon() {
        Intent intent = new Intent("com.dycommunity.android.action.logon");
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever the result code, so a cancelled login still re-reads the login state and
        // reloads hot search, plus history when logged in.
        refreshSearchState();
    }

    /**
     * 用来控制是否显示我的搜索记录
     */
    private void refreshSearchState() {
        userToken = UserManager.getXid();
        // Hot keywords load whether or not the user is logged in. In TYPE_PRODUCT mode the "1"
        // city argument is ignored and CityManager.getCityCode() is used instead.
        loadHotSearch("1", "1", "20");
        userId = UserManager.getUserId();
        // Logged in: the history area is shown, and renderHistory draws the cached list at once.
        // If that list is empty, it switches to the no-record view instead. loadHistory then asks
        // for page 1 with page size 20 and redraws on success.
        if (UserManager.hasXid()) {
            mIvSearchDelete.setVisibility(View.VISIBLE);
            mTvSearchLogin.setVisibility(View.GONE);
            mTvSearchNorecord.setVisibility(View.GONE);
            mGvSearchRecord.setVisibility(View.VISIBLE);
            renderHistory();
            loadHistory("1", "20");
        } else {
            // Logged out: only the login prompt is shown, and history is neither drawn nor
            // requested.
            mIvSearchDelete.setVisibility(View.GONE);
            mTvSearchLogin.setVisibility(View.VISIBLE);
            mTvSearchNorecord.setVisibility(View.GONE);
            mGvSearchRecord.setVisibility(View.GONE);
        }
    }

    //显示搜索的关键字
    private void renderTags(final RelativeLayout layout, List<String> list, final int type) {
        // Lays out keyword tags in rows by hand inside a RelativeLayout. Each tag is measured and
        // placed with top and left margins, and a new row starts when the next tag would reach the
        // usable width (screen width less 30dp). Tags are 10dp apart across a row, and rows are
        // the tag height plus 5dp apart. Example at density 2 on a 1080px screen: the usable width
        // is 1020px. Three 300px tags sit at x 0, 320 and 640, leaving x at 960. A fourth gives
        // 960+300=1260 ≥ 1020, so it wraps to x 0 on the next row.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Earlier tags are removed first, so repeated renders replace the tags rather than
        // stacking them.
        layout.removeAllViews();
        float scale = getResources().getDisplayMetrics().density;
        int horizontalOffset = (int) (10 * scale);
        int verticalOffset = (int) (5 * scale);
        int screenWidth = ScreenUtils.getScreenWidth(this) - (int) (30 * scale);
        int x = 0, y = 0;
        int line = 1;
        for (int i = 0; i < list.size(); i++) {
            final String keyword = list.get(i);
            // Null keywords get no view and do not move x.
            if (keyword == null) continue;
            View view = inflater.inflate(R.layout.view_search_item, layout, false);
            TextView textView = (TextView) view;
            textView.setText(keyword);
            // Measured with no size limit, so the width is the tag's natural width for its text.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            // The x != 0 check puts a tag wider than the usable width at the start of the current
            // row, instead of leaving an empty row above it.
            if (x + viewWidth >= screenWidth && x != 0) {
                x = 0;
                line++;
                y += (viewHeight + verticalOffset);
            }
            // Inflating with the layout as parent but without attaching gives
            // RelativeLayout.LayoutParams, which is why this cast holds.
            RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            vlp.topMargin = y;
            vlp.leftMargin = x;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type 1 marks hot-search tags and 0 marks history tags. In TYPE_SHOP mode a
                    // hot tag also passes "where" = "search" and "userId" = "1", while a history
                    // tag passes only the keyword. In the other mode both open the red shop list.
                    switch (type) {
                        case 1:
                            if (searchType == TYPE_SHOP) {
                                Intent intent = new Intent(SearchProductActivity.this, ProductListActivity.class);
                                intent.putExtra("where", "search");
                                intent.putExtra("userId", "1");
                                intent.putExtra("search", keyword);
                                SearchProductActivity.this.startActivity(intent);
                                onSearchStarted(keyword);
                            } else {
                                openRedShopList(keyword);
                            }
                            break;
                        case 0:
                            if (searchType == TYPE_SHOP) {
                                Intent intent = new Intent(SearchProductActivity.this, ProductListActivity.class);
                                intent.putExtra("search", keyword);
                                SearchProductActivity.this.startActivity(intent);
                                onSearchStarted(keyword);
                            } else {
                                openRedShopList(keyword);
                            }
                            break;
                    }
                }
            });
            layout.addView(view);
            // x moves past this tag plus the gap whether or not it wrapped, so the next tag starts
            // right after it.
            x += (viewWidth + horizontalOffset);
        }
    }

    public void renderHistory() {
        // A non-empty history shows the delete control and the tag area; an empty one, including
        // after a clear, shows only the no-record text. This overrides the visibilities that
        // refreshSearchState set just before.
        if (searchHistory.size() > 0) {
            mIvSearchDelete.setVisibility(View.VISIBLE);
            mTvSearchLogin.setVisibility(View.GONE);
            mTvSearchNorecord.setVisibility(View.GONE);
            mGvSearchRecord.setVisibility(View.VISIBLE);
            // Only the keywords are copied out, because renderTags takes plain strings.
            ArrayList<String> str = new ArrayList<String>();
            for (int i = 0; i < searchHistory.size(); i++) {
                HistorySearchResponse localSearch = searchHistory.get(i);
                str.add(searchHistory.get(i).getKeyWord());
            }
            renderTags(mGvSearchRecord, str, 0);
        } else {
            mIvSearchDelete.setVisibility(View.GONE);
            mTvSearchLogin.setVisibility(View.GONE);
            mTvSearchNorecord.setVisibility(View.VISIBLE);
            mGvSearchRecord.setVisibility(View.GONE);
        }
    }

    //下面的热搜
    public void renderHotSearch() {
        // The hot area is made visible on every render, even when the list is empty.
        mGvSearchHotsearch.setVisibility(View.VISIBLE);
        renderTags(mGvSearchHotsearch, hotSearchKeywords, 1);
    }

    public void loadHotSearch(final String cityId, String page, String pageSize) {
        // TYPE_PRODUCT asks DistrictApi for the current city code and ignores all three arguments.
        // Otherwise the arguments, the user token and a fixed "0" go to SearchApi as a map.
        if (searchType == TYPE_PRODUCT) {
            districtApi.getCityIndexWords(CityManager.getCityCode())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction(this) {
                                   @Override
                                   public void onFailedCall(Object o) {
                                       handleFailure((BaseResponse) o);
                                   }

                                   @Override
                                   public void onSuccessedCall(Object o) {
                                       handleSuccess((BaseResponse) o);
                                   }

                                   // The old list is emptied, then the field is pointed at the
                                   // response list, so the tags drawn next are exactly the
                                   // response data.
                                   public void handleSuccess(BaseResponse<List<String>> r) {
                                       hotSearchKeywords.clear();
                                       hotSearchKeywords = r.getData();
                                       renderHotSearch();
                                   }

                                   // Failed responses go to the base action's default handling;
                                   // the hot area keeps the tags it had.
                                   public void handleFailure(BaseResponse<List<String>> r) {
                                       super.onFailedCall(r);
                                   }
                               }, new rx.functions.Action1() {
                                   @Override
                                   public void call(Object o) {
                                       handleError((Throwable) o);
                                   }

                                   // Transport errors are only logged, and the hot area is left as
                                   // it was.
                                   public void handleError(Throwable e) {
                                       e.printStackTrace();
                                       Log.i("SearchDebug", "throwable = " + e.getMessage());
                                   }
                               }
                    );

        } else {
            // Built from the arguments and the token read in refreshSearchState, then turned into
            // a map for the request.
            HotSearchRequest hotSearchRequest = new HotSearchRequest(cityId, page, pageSize, userToken, "0");
            shopApi.hotKeywordSearch(ScreenUtils.toMap(hotSearchRequest))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction(this) {
                                   @Override
                                   public void onFailedCall(Object o) {
                                       handleFailure((BaseResponse) o);
                                   }

                                   @Override
                                   public void onSuccessedCall(Object o) {
                                       handleSuccess((BaseResponse) o);
                                   }

                                   public void handleSuccess(BaseResponse<List<String>> r) {
                                       hotSearchKeywords.clear();
                                       hotSearchKeywords = r.getData();
                                       renderHotSearch();
                                   }

                                   public void handleFailure(BaseResponse<List<String>> r) {
                                       super.onFailedCall(r);
                                   }
                               }, new rx.functions.Action1() {
                                   @Override
                                   public void call(Object o) {
                                       handleError((Throwable) o);
                                   }

                                   public void handleError(Throwable e) {
                                       e.printStackTrace();
                                       Log.i("SearchDebug", "throwable = " + e.getMessage());
                                   }
                               }
                    );
        }
    }

    public void loadHistory(String page, String pageSize) {
        // Uses userId and userToken from the last refreshSearchState, so those values only reflect
        // the current user once that method has run.
        HistorySearchRequest historySearchRequest = new HistorySearchRequest(userId, page, pageSize, userToken);
        shopApi.historySearch(ScreenUtils.toMap(historySearchRequest))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {
                               @Override
                               public void onFailedCall(Object o) {
                                   handleFailure((BaseResponse) o);
                               }

                               @Override
                               public void onSuccessedCall(Object o) {
                                   handleSuccess((BaseResponse) o);
                               }

                               public void handleSuccess(BaseResponse<List<HistorySearchResponse>> r) {
                                   // The response list replaces the cached history and is drawn at
                                   // once.
                                   searchHistory = r.getData();
                                   renderHistory();
                               }

                               public void handleFailure(BaseResponse<List<HistorySearchResponse>> r) {
                                   super.onFailedCall(r);
                               }
                           }, new rx.functions.Action1() {
                               @Override
                               public void call(Object o) {
                                   handleError((Throwable) o);
                               }

                               public void handleError(Throwable e) {
                                   // Errors are only printed, and the cached history stays on
                                   // screen.
                                   e.printStackTrace();
                               }
                           }
                );
    }


    public void clearHistory(String types, String users) {
        // Only a response whose data is "0" counts as success: the local list is emptied and
        // redrawn as the no-record state. Any other data, or a failed call, shows the failure
        // toast and leaves the history as it was.
        shopApi.clearSearch(types, users)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {
                               @Override
                               public void onFailedCall(Object o) {
                                   handleFailure((BaseResponse) o);
                               }

                               @Override
                               public void onSuccessedCall(Object o) {
                                   handleSuccess((BaseResponse) o);
                               }

                               public void handleSuccess(BaseResponse<String> r) {
                                   if ("0".equals(r.getData())) {
                                       ScreenUtils.showToast(SearchProductActivity.this, R.string.shop_clear_record_success);
                                       searchHistory.clear();
                                       renderHistory();
                                   } else {
                                       ScreenUtils.showToast(SearchProductActivity.this, R.string.shop_clear_record_fail);
                                   }
                               }

                               public void handleFailure(BaseResponse<String> r) {
                                   ScreenUtils.showToast(SearchProductActivity.this, R.string.shop_clear_record_fail);
                                   super.onFailedCall(r);
                               }
                           }, new rx.functions.Action1() {
                               @Override
                               public void call(Object o) {
                                   handleError((Throwable) o);
                               }

                               public void handleError(Throwable e) {
                                   e.printStackTrace();
                               }
                           }
                );
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_shop_return) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_search) {
            search();
        } else if (v.getId() == R.id.tv_search_login) {
            openLogon();
        } else if (v.getId() == R.id.iv_search_delete) {
            // Clears history of type "1" for the current user. The delete control is visible only
            // when the user is logged in and has history.
            clearHistory("1", userId);
        } else if (v.getId() == R.id.shop_clear) {
            // Emptying the text also hides this button through the text watcher.
            mEtActionbarSearch.setText("");
        }
    }


    private void onSearchStarted(String keyword) {
    }

    public void search() {
        // Empty text shows a prompt that depends on the mode and opens nothing. Otherwise the
        // keyword is routed the same way as a tapped history tag.
        String keyWord = mEtActionbarSearch.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            if (searchType == TYPE_SHOP) {
                ScreenUtils.showToast(this, R.string.shop_search_inputname_msg);
            } else {
                ScreenUtils.showToast(this, R.string.empty_search_red_tip);

            }
        } else {
            if (searchType == TYPE_SHOP) {
                Intent i = new Intent(this, ProductListActivity.class);
                i.putExtra("search", keyWord);
                this.startActivity(i);
                this.onSearchStarted(keyWord);
            } else {
                openRedShopList(keyWord);
            }
        }
    }

    @Override
    protected void onResume() {
        // Requested on every resume, including the first one right after onCreate has already
        // asked for both lists, and again when returning from a results screen.
        loadHotSearch("1", "1", "20");
        // History is fetched only while logged in; its success handler updates the history area's
        // visibility.
        if (UserManager.hasXid()) {
            loadHistory("1", "20");
        }
        super.onResume();
    }

    private void openRedShopList(String keyWord) {
        // Forwards the lat and lng this activity was itself started with; if they were absent, the
        // extras carry null.
        startActivity(new Intent(this, SearchRedListActivity.class)
                .putExtra("shopName", keyWord)
                .putExtra("lat", getIntent().getStringExtra("lat"))
                .putExtra("lng", getIntent().getStringExtra("lng")));
    }
}
