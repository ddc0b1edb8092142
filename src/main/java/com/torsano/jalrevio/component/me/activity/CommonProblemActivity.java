/*
 * Help-center screen that shows common-problem groups in an expandable list, searches problems by
 * name, and opens a detail or feedback screen. loadProblems fetches the groups for the session's
 * xid, refills problemGroups and rebuilds the adapters and listeners through setupListViews;
 * searchProblems refills searchResults for the flat search list. Text in the search box switches
 * between the grouped list and the search list, while only the keyboard's search action sends a
 * request. Coming back from the detail or feedback screen with result 10004 reloads whichever list
 * the current search text implies.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.component.me.adapter.CommonProblemAdapter;
import com.torsano.jalrevio.component.me.adapter.CommonProblemSercherAdapter;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.models.CommonProblemModel;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  常见问题
 */

public class CommonProblemActivity extends CommunityActivity {

    @BindView(R.id.expandable_list)
    ExpandableListView expandableList;
    @BindView(R.id.et_feedback_problem_sereach)
    ClearEditText etFeedbackProblemSereach;
    @BindView(R.id.tv_problem_cancel)
    TextView tvProblemCancel;
    @BindView(R.id.lv_list_search)
    ListView lvList;
    @BindView(R.id.ll_online_hlep)
    RelativeLayout llOnlineHlep;
    @BindView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @Inject
    UserApi userApi;
    @Inject
    CommonProblemApi problemApi;
    @Inject
    PrefsManager userSession;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty_hint)
    TextView mtvEmpty;
    @BindView(R.id.empty_common_problem)
    View mEmptyView;
    /**
     * Both adapters are created in setupListViews, so they stay null until the first successful
     * load.
     */
    CommonProblemAdapter expandableAdapter;
    CommonProblemSercherAdapter searchAdapter;
    TextWatcher searchWatcher;

    /**
     * Both lists are cleared and refilled in place rather than replaced, with the adapters
     * notified after search changes.
     */
    List<CommonProblemChildrenModel> searchResults = new ArrayList<>();
    List<CommonProblemModel> problemGroups = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadProblems, which reads userSession and problemApi.
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // loadProblems is asynchronous, so the empty state set next is shown first, with search
        // hidden, until the success handler chooses the real visibility.
        loadProblems();

        /** 空页面*/
        showEmptyState();
    }

    /**
     * The empty hint combines the none-note text with the online-note text, and tapping that hint
     * opens FeedbackActivity through onViewClicked.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        llOnlineHlep.setVisibility(View.GONE);


        mIvEmpty.setImageResource(R.mipmap.iv_answer_empty_message);
        // The %s takes helpcenter_online_note, which follows an opening font tag, so Html.fromHtml
        // renders it in green after the plain note.
        String message = String.format(getString(R.string.helpcenter_online_note_none) + "<font color=\"#20bf7a\">%s", getString(R.string.helpcenter_online_note));
        mtvEmpty.setText(Html.fromHtml(message));

        rlSearchRoot.setVisibility(View.GONE);
    }

    /**
     * Runs after every successful load, replacing both adapters and re-registering every listener.
     */
    private void setupListViews() {
        expandableAdapter = new CommonProblemAdapter(problemGroups);
        searchAdapter = new CommonProblemSercherAdapter(this, searchResults);
        lvList.setAdapter(searchAdapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against searchResults before use, so a click outside the
                // list's current size does nothing.
                if (position < searchResults.size()) {
                    CommonProblemChildrenModel content = searchResults.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("commonproble", content);
                    intent.setClass(CommonProblemActivity.this, CommonProblemDetailActivity.class);
                    // Detail screens open under 10000, the code that onActivityResult watches for
                    // a reload.
                    startActivityForResult(intent, 10000);
                }
            }
        });

        expandableAdapter.setOnGroupExpandListener(new CommonProblemAdapter.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int position) {
            }
        });

        expandableList.setAdapter(expandableAdapter);
        expandableList.setGroupIndicator(null);

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group expand and collapse to the list's default handling.
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A valid group consumes the click even when its child list is null. An
                // out-of-range group returns false and gets default handling.
                if (groupPosition < problemGroups.size()) {
                    List<CommonProblemChildrenModel> list = problemGroups.get(groupPosition).list;
                    if (null != list) {
                        CommonProblemChildrenModel content = list.get(childPosition);
                        Intent intent = new Intent();
                        intent.putExtra("commonproble", content);
                        intent.setClass(CommonProblemActivity.this, CommonProblemDetailActivity.class);
                        startActivityForResult(intent, 10000);
                    }
                    return true;
                }
                return false;
            }
        });

        // The previous watcher is removed first, since each reload runs this method again and
        // would otherwise add another watcher to the same field.
        if (searchWatcher != null) {
            etFeedbackProblemSereach.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty after trimming brings back the grouped list and help row and
                // empties the search results. Non-empty text only switches to the search list,
                // whose contents change only when a search is sent.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    expandableList.setVisibility(View.VISIBLE);
                    lvList.setVisibility(View.GONE);
                    searchResults.clear();
                    llOnlineHlep.setVisibility(View.VISIBLE);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    expandableList.setVisibility(View.GONE);
                    lvList.setVisibility(View.VISIBLE);
                    llOnlineHlep.setVisibility(View.GONE);
                }
            }
        };
        etFeedbackProblemSereach.addTextChangedListener(searchWatcher);

        etFeedbackProblemSereach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches are sent only from the keyboard's search action, using the trimmed
                // text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索按钮
                    searchProblems(etFeedbackProblemSereach.getText().toString().trim());
                }

                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
    }

    private void loadProblems() {
        String xid = userSession.getXid();
        problemApi.getRequestTypes(xid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CommonProblemModel>>>(CommonProblemActivity.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<CommonProblemModel>> respond) {
                        // A null response is ignored; otherwise the groups are replaced with the
                        // response data before the lists are rebuilt.
                        if (null != respond) {
                            problemGroups.clear();
                            List<CommonProblemModel> data = respond.getData();
                            problemGroups.addAll(data);
                            setupListViews();
                            // With no groups, the empty view stays and both help row and search
                            // are hidden; with groups, all three visibilities flip.
                            if (problemGroups.size() == 0) {
                                /** 常见问题为空,显示"暂无常见无问题"*/
                                mEmptyView.setVisibility(View.VISIBLE);
                                llOnlineHlep.setVisibility(View.GONE);
                                rlSearchRoot.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                llOnlineHlep.setVisibility(View.VISIBLE);
                                rlSearchRoot.setVisibility(View.VISIBLE);
                                for (int i = 0; i < problemGroups.size(); i++) {
                                    // Every group whose requestTypeName exactly equals the
                                    // hot-problem string is expanded with animation, so more than
                                    // one can open.
                                    if (problemGroups.get(i).requestTypeName.equals(getString(R.string.helpcenter_feedback_hot_problem))) {
                                        expandableList.expandGroup(i, true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<CommonProblemModel>> respond) {
                        super.onFailedCall(respond);
                    }
                }, new ThrowableAction(this) {
                    // Throwables end in this empty handler, so the screen keeps whatever it was
                    // showing.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void searchProblems(String name) {
        Map<String, Object> param = new HashMap<>();
        // The request sends the session xid and the search text as requestName.
        param.put("xid", userSession.getXid());
        param.put("requestName", name);
        problemApi.getRequestList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CommonProblemChildrenModel>>>(CommonProblemActivity.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<CommonProblemChildrenModel>> respond) {
                        if (null != respond) {
                            // Results replace the previous search in place, and the adapter is
                            // notified before the keyword is set.
                            searchResults.clear();
                            List<CommonProblemChildrenModel> hotSearchModels = respond.getData();
                            searchResults.addAll(hotSearchModels);
                            searchAdapter.notifyDataSetChanged();
                            // The keyword is read from the box when the response arrives, which
                            // can differ from the name that was searched if the text changed
                            // meanwhile.
                            searchAdapter.setKeyword(etFeedbackProblemSereach.getText()
                                    .toString().trim());
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<CommonProblemChildrenModel>> respond) {
                        super.onFailedCall(respond);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void setCancelVisibility(int visibility) {
        tvProblemCancel.setVisibility(visibility);
    }

    @OnClick({R.id.ll_online_hlep, R.id.et_feedback_problem_sereach, R.id.tv_problem_cancel,R.id.tv_empty_hint})
    public void onViewClicked(View view) {
        // Clicking the search box only reveals the cancel button; searching itself happens through
        // the keyboard action.
        switch (view.getId()) {
            case R.id.ll_online_hlep:
                //在线咨询
                Intent intent = new Intent();
                intent.setClass(this, FeedbackActivity.class);
                // Feedback shares request code 10000 with the detail screen, so a 10004 result
                // from either triggers the reload.
                startActivityForResult(intent, 10000);
                break;
            case R.id.et_feedback_problem_sereach:
                //搜索
                setCancelVisibility(View.VISIBLE);
                break;
            case R.id.tv_problem_cancel:
                //取消
                etFeedbackProblemSereach.setText("");
                setCancelVisibility(View.GONE);
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_empty_hint:
                //帮助中心
                startActivityClearTop(FeedbackActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10000 with result 10004 reloads. An empty trimmed search text refetches the
        // groups, and any other text repeats that search.
        if (requestCode == 10000 && resultCode == 10004) {
            if (TextUtils.isEmpty(etFeedbackProblemSereach.getText().toString().trim())) {
                loadProblems();
            } else {
                searchProblems(etFeedbackProblemSereach.getText().toString().trim());
            }
        }
    }
}
