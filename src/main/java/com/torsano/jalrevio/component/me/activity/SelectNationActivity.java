/*
 * Lets the user pick a nation from a list loaded at startup and returns the chosen name to the
 * caller. onCreate reads the list from a JSON asset into allBuildings and shows it in one
 * ListView. Typing a keyword hides that list and shows a second one, backed by searchResults,
 * which a QuickSearchHandler task fills with the entries whose name contains the keyword.
 * searchAdapter is created lazily on the first text change. Tapping a row in either list puts the
 * row's name under "extra_info_data", sets RESULT_OK and finishes.
 */
package com.torsano.jalrevio.component.me.activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.QuickSearchHandler;
import com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity;
import com.torsano.jalrevio.component.main.adapter.SelectBuildingAdapter;
import com.torsano.jalrevio.models.BuildingBean;

import java.io.BufferedInputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class SelectNationActivity extends CommunityActivity {


    @BindView(R.id.txtSearchKey)
    EditText mTxtSearchKey;

    @BindView(R.id.lv_select_list)
    ListView mLvSelectList;

    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;

    /**
     * Full nation list. onCreate replaces it with the parsed asset. Both the main adapter and
     * filterBuildings read it, so it must be loaded before bindSearchListeners runs.
     */
    private LinkedList<BuildingBean> allBuildings = new LinkedList<BuildingBean>();


    /**
     * Backing list of searchAdapter and the index source for searchResultClickListener. It is only
     * mutated in place with clear and addAll, never reassigned, so the adapter keeps seeing the
     * current results.
     */
    LinkedList<BuildingBean> searchResults = new LinkedList<BuildingBean>();
    private QuickSearchHandler searchHandler = new QuickSearchHandler();
    /**
     * Callback of the search task now running; applyResults resets it to null.
     */
    private SelectBuildingActivity.ProgressEndCallback pendingCallback = null;
    SelectBuildingAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_nation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        ScreenUtils.setSearchHint(mTxtSearchKey, this, getString(R.string.hint_search_nation),
                R.mipmap.ic_search, getResources().getDimension(R.dimen.font_sub_normal));
        // The adapter built next is given this same list instance, so click positions in
        // mLvSelectList index directly into allBuildings.
        allBuildings = loadNations();
        SelectBuildingAdapter adapter = new SelectBuildingAdapter(allBuildings, this);
        mLvSelectList.setAdapter(adapter);
        mLvSelectList.setOnItemClickListener(selectListClickListener);
        bindSearchListeners();
    }

    /**
     * Wires the result list's click handler and the keyword watcher. Each edit either restores the
     * full list (empty text) or queues a search task.
     */
    private void bindSearchListeners() {
        mLvSearchResult.setOnItemClickListener(searchResultClickListener);
        mTxtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                // The adapter is built on the first edit and then reused; searchResults keeps its
                // identity, so the adapter never needs rebinding.
                if (searchAdapter == null) {
                    searchAdapter = new SelectBuildingAdapter(searchResults, SelectNationActivity.this);
                    mLvSearchResult.setAdapter(searchAdapter);
                }
                // Clearing the field empties the results and swaps the visible lists back, so no
                // stale matches remain behind the hidden view.
                if (TextUtils.isEmpty(text)) {
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                    mLvSearchResult.setVisibility(View.GONE);
                    mLvSelectList.setVisibility(View.VISIBLE);
                    return;
                }

                searchHandler.setSearchComplete(false);
                mLvSearchResult.setVisibility(View.VISIBLE);
                mLvSelectList.setVisibility(View.GONE);
                // progress() runs the filter for the keyword captured in this edit, and its
                // callback reports completion with the shared results list. refreshUI takes the
                // results as a List<BuildingBean> and only refreshes the adapter, because
                // searchBuildings has already filled searchResults.
                searchHandler.addTask(new QuickSearchHandler.SearchTask() {
                    @Override
                    public void refreshUI(Object data) {
                        applyResults((List<BuildingBean>) data);
                    }

                    @Override
                    public void progress() {
                        pendingCallback = new SelectBuildingActivity.ProgressEndCallback() {
                            @Override
                            public void onLoadEnd() {
                                notifyProgressEnd(searchResults);
                            }
                        };
                        searchBuildings(text, pendingCallback);
                    }

                    public void applyResults(List<BuildingBean> results) {
                        searchAdapter.notifyDataSetChanged();
                        pendingCallback = null;
                    }
                });
            }
        });
    }

    /**
     * Runs synchronously. It refreshes the adapter before the callback fires, so the list is
     * already current when onLoadEnd runs.
     */
    private void searchBuildings(String keyword, SelectBuildingActivity.ProgressEndCallback callback) {
        // Clears before refilling, so a new keyword replaces the earlier matches rather than
        // adding to them.
        searchResults.clear();
        LinkedList<BuildingBean> searchInner = filterBuildings(keyword);
        searchResults.addAll(searchInner);
        searchAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onLoadEnd();
        }
    }

    /**
     * Case-sensitive substring match in list order. For example, "an" matches "Canada"
     * (c-A-N-a-d-a) but not "Angola", whose capital A differs. An empty keyword would match every
     * entry, but afterTextChanged never passes one.
     */
    private LinkedList filterBuildings(String keyword) {
        LinkedList<BuildingBean> constance = new LinkedList<BuildingBean>();
        for (BuildingBean building : allBuildings) {
            if (building.getBuildName().contains(keyword) ) {
                constance.add(building);
            }
        }
        return constance;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super.onBackPressed(), using the search field's window
        // token.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mTxtSearchKey.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matches both the down and the up event of Enter. The event is still passed on
        // afterwards, so the field's own handling is unchanged.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mTxtSearchKey.getWindowToken(), 0);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Parses the "nations.txt" asset as a JSON array with Gson. The anonymous TypeToken keeps the
     * generic LinkedList<BuildingBean> type for deserialization. Bytes are decoded with the
     * platform default charset. On IOException the trace is printed and null is returned. Both
     * streams are closed in finally whether or not parsing succeeded.
     */
    private LinkedList<BuildingBean> loadNations() {
        java.io.BufferedInputStream bufferedStream = null;
        java.io.InputStream inputStream = null;
        try {
            inputStream = this.getAssets().open("nations.txt");
            bufferedStream = new BufferedInputStream(inputStream, 4096);
            Gson gson = new Gson();
            LinkedList<BuildingBean> data = gson.fromJson(new java.io.InputStreamReader(bufferedStream, Charset.defaultCharset()), new TypeToken<LinkedList<BuildingBean>>() {
            }.getType());
            return data;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Positions map into allBuildings because mLvSelectList's adapter wraps that same list.
     */
    AdapterView.OnItemClickListener selectListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BuildingBean cellBean = allBuildings.get(position);
            Intent data = new Intent();
            data.putExtra("extra_info_data", cellBean.getBuildName());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    /**
     * Same reply as selectListClickListener, but the position indexes searchResults, which backs
     * mLvSearchResult.
     */
    AdapterView.OnItemClickListener searchResultClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BuildingBean cellBean = searchResults.get(position);
            Intent data = new Intent();
            data.putExtra("extra_info_data", cellBean.getBuildName());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };
}
