/*
 * Lets the user pick a reason, optionally with free text, for sending back a record whose id, kind
 * and title come from the starting intent. On create it reads those extras, requests the reason
 * list for that kind from CommunityApi and fills a list whose first entry starts selected. Tapping
 * a row moves the selection and may reveal the free-text box. The back button posts the chosen
 * reason and text, then finishes with result 1000.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.family.adapter.BackReasonAdapter;
import com.torsano.jalrevio.component.family.item.HeaderItemState;
import com.torsano.jalrevio.models.ComplaintTypeModel;
import com.torsano.jalrevio.models.request.GetTypeRequest;
import com.torsano.jalrevio.models.request.OperInfoRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReturnActivity extends CommunityActivity {
    @BindView(R.id.list_return_reason)
    ListView listReturnReason;
    @BindView(R.id.edit_detail_reason)
    EditText editDetailReason;
    @BindView(R.id.button_back)
    Button buttonBack;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.container_edit_other)
    RelativeLayout containerEditOther;

    private BackReasonAdapter adapter;
    /**
     * Position of the chosen reason, valid in both reasonItems and typeList because they are built
     * in the same order; starts at 0 to match the first row flagged on load.
     */
    private int selectedIndex;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<HeaderItemState> reasonItems = new ArrayList<>();
    /**
     * Null until the first successful response.
     */
    private List<ComplaintTypeModel> typeList;
    private int returnType;
    private int returnId;
    @Inject
    CommunityApi apiService;
    @Inject
    PrefsManager settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before loadReturnData, because the request reads settings and uses
        // apiService.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Relies on the views being bound by the time super.onCreate returns.
        initDetailTextWatcher();
        loadReturnData();
    }

    private void initDetailTextWatcher() {
        editDetailReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 150; for example, 12 typed characters give
                // "12/150". The text itself is not trimmed here.
                int count = s.toString().length();
                tvCount.setText(count + "/150");
            }
        });
    }

    private void loadReturnData() {
        Intent data = getIntent();
        String returnTitle = data.getStringExtra("return_title");
        // returnType is both the complaint type sent when loading reasons and the operation type
        // sent on submit; it is -1 when the extra is missing.
        returnType = data.getIntExtra("return_type", -1);
        returnId = data.getIntExtra("return_id", -1);
        setTitleText(returnTitle);
        // The adapter is created before the request so the success callback always has one to
        // notify.
        adapter = new BackReasonAdapter(this, reasonItems);
        listReturnReason.setAdapter(adapter);
        loadComplaintTypes();
        listReturnReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Ignores taps while the list is still empty, before a response has arrived.
                if (reasonItems.size() > 0) {
                    selectedIndex = index;
                    int typeId = typeList.get(selectedIndex).getTypeId();
                    if (returnType == 4) {
                        // For kinds 4 and 6 the free-text container appears only when the chosen
                        // reason's type id is 3; for other kinds its visibility is left unchanged.
                        containerEditOther.setVisibility(typeId == 3 ? View.VISIBLE : View.GONE);
                    } else if (returnType == 6) {
                        containerEditOther.setVisibility(typeId == 3 ? View.VISIBLE : View.GONE);
                    }
                    // Exactly one row ends up flagged, the tapped one; tapping row 2 of 4 gives
                    // flags false, false, true, false.
                    for (int i = 0; i < reasonItems.size(); i++) {
                        if (selectedIndex == i) {
                            reasonItems.get(i).setFlag(true);
                        } else {
                            reasonItems.get(i).setFlag(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadComplaintTypes() {
        GetTypeRequest getTypeRequest = new GetTypeRequest();
        getTypeRequest.setComplaintType(returnType);
        getTypeRequest.setXid(settings.getXid());

        apiService.getComplaintTypes(getTypeRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ComplaintTypeModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ComplaintTypeModel>> response) {
                        // Runs on the main thread because of observeOn, so the lists and adapter
                        // can be touched directly.
                        typeList = response.getData();
                        reasonItems.clear();
                        for (ComplaintTypeModel m : typeList) {
                            HeaderItemState itemState = new HeaderItemState();
                            itemState.setText(m.getRemark());
                            reasonItems.add(itemState);
                        }
                        // Preselecting the first reason matches selectedIndex's initial 0, so
                        // submitting without tapping sends the first type.
                        if (!reasonItems.isEmpty()) {
                            reasonItems.get(0).setFlag(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ComplaintTypeModel>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private void doBack() {
        // Submitting does nothing until reason types have loaded, which also keeps
        // typeList.get(selectedIndex) in range.
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        OperInfoRequest operInfoRequest = new OperInfoRequest();
        operInfoRequest.setXid(settings.getXid());
        operInfoRequest.setId(returnId);
        operInfoRequest.setInfoOperType(returnType);
        operInfoRequest.setInfoOperTypeId(typeList.get(selectedIndex).getTypeId());
        // The free text is sent whichever reason is chosen, even while its box is hidden.
        operInfoRequest.setInfoOperTypeOther(editDetailReason.getText().toString());

        apiService.getComplaintOperInfo(operInfoRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        ScreenUtils.showToast(ReturnActivity.this, R.string.back_success);
                        // RepairInfoActivity treats any code other than RESULT_CANCELED as
                        // success, so 1000 makes it refresh and close.
                        setResult(1000);
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @OnClick({R.id.button_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                doBack();
                break;
            default:
                break;
        }
    }
}
