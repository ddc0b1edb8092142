/*
 * Shows a filterable list of VisitorInfo entries passed in by the launching screen and shares one
 * entry's address and getPwd value. onCreate reads the serialized list under mVisitInfoList,
 * initVisitorList hands it to VisitorPassAdapter, and each text change in the input reruns the
 * adapter filter. Filter results return through onFilterResult, which replaces visitorInfos and
 * toggles the empty-result hint. Tapping a row builds a share message and opens ShareDialog.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.family.adapter.VisitorPassAdapter;
import com.torsano.jalrevio.models.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客密码查询界面
 */
public class DoorVisitorPassSearcheActivity extends BaseActivity {

    /**
     * Starts empty and is swapped for the intent list or for filter results; item clicks index
     * into whatever it holds at that moment.
     */
    private List<VisitorInfo> visitorInfos = new ArrayList<>();//访客信息集合
    private VisitorPassAdapter adapter;

    @BindView(R.id.iv_visitor_back)
    ImageView ivVisitorBack;
    @BindView(R.id.tv_visitor_pass_cancel)
    TextView tvVisitorPassCancel;
    @BindView(R.id.lv_visitor_pass_search)
    ListView lvVisitorPassSearch;
    @BindView(R.id.tv_sercher_empty)
    TextView tvSercherEmpty;
    @BindView(R.id.cet_visitor_input)
    ClearEditText cetVisitorInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_visitor_pass_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle b = intent.getExtras();
            if (null != b) {
                // Unchecked cast of the serialized extra; a missing or empty list leaves the empty
                // default in place.
                List<VisitorInfo> infoList = (List<VisitorInfo>) b.getSerializable("mVisitInfoList");
                if (null != infoList && infoList.size() != 0) {
                    visitorInfos.clear();
                    visitorInfos = infoList;
                }
            }
        }
        initVisitorList();
    }

    /**
     * 初始化访客列表、搜索过滤及分享
     */
    private void initVisitorList() {
        adapter = new VisitorPassAdapter(this, visitorInfos);
        lvVisitorPassSearch.setAdapter(adapter);
        lvVisitorPassSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // visitorInfos holds the latest non-empty filter result, so position indexes that
                // list.
                String strMsg = getResources().getString(R.string.family_visitor_share_msg, visitorInfos.get(position).getAddress(), visitorInfos.get(position).getPwd());
                ShareDialog
                        .createDialog(DoorVisitorPassSearcheActivity.this, ShareDialog.ShareType.VISITOR_PASS, strMsg)
                        .show();
            }
        });
        adapter.setOnFilterResultListener(new VisitorPassAdapter.FilterResultListener() {
            @Override
            public void onFilterResult(List<VisitorInfo> infos) {
                // An empty result does not replace visitorInfos, which keeps the last non-empty
                // list. The hint shows only when the trimmed input is non-blank and nothing
                // matched, so an empty query never shows it.
                if (null != infos && infos.size() > 0) {
                    visitorInfos = infos;
                }
                // 有搜索内容但无结果时显示空提示
                if (!cetVisitorInput.getText().toString().trim().equals("") && infos.size() <= 0) {
                    tvSercherEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvSercherEmpty.setVisibility(View.GONE);
                }
            }
        });
        // Runs the filter once with an empty query so onFilterResult sets the initial state before
        // any typing.
        adapter.getFilter().filter("");
        cetVisitorInput.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChangeBefore(CharSequence charSequence) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence) {
                if (charSequence != null) {
                    // Input is trimmed, so leading or trailing spaces do not change the query.
                    adapter.getFilter().filter(charSequence.toString().trim());
                }
            }

            @Override
            public void onTextChangeAfter(Editable editable) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_visitor_back, R.id.tv_visitor_pass_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_visitor_back:
            case R.id.tv_visitor_pass_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Zero resource ids turn off the enter and exit animations for the transition that
        // follows.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
