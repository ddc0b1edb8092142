/*
 * Lists the user's withdrawal applications. After injection it requests page 1 with 20 entries for
 * the stored xid. On success it shows them in a plain one-line list, where ArrayAdapter takes each
 * row's text from the item's toString. Only this one page is loaded; nothing here pages further or
 * refreshes.
 */
package com.torsano.jalrevio.component.lottery.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DrawCashApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.lottery.BaseLotterActivity;
import com.torsano.jalrevio.models.DepositApply;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

/**
 * The user's withdrawal applications (first page).
 */
public class DepositListActivity extends BaseLotterActivity {

    // set by DepositListActivity_MembersInjector
    DrawCashApi walletApi;
    PrefsManager userSession;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        final ListView listView = (ListView) findViewById(R.id.lv_deposit);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the ListView may be touched.
        walletApi.fetchFlowList(userSession.getXid(), 1, 20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<DepositApply>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<DepositApply>> response) {
                        // Null data leaves the list with no adapter, so it stays blank. An empty
                        // list gives an adapter with no rows.
                        if (response.getData() != null) {
                            listView.setAdapter(new ArrayAdapter<DepositApply>(DepositListActivity.this,
                                    android.R.layout.simple_list_item_1, response.getData()));
                        }
                    }
                }, new ThrowableAction(this));
    }
}
