/*
 * Shows a complaint screen with two tabs: a record list and a form for saying something new. For a
 * logged-in user, onCreate first asks the server for the unit's configuration on the io scheduler,
 * with the result handled on the main thread. The tabs are built only after that answer arrives,
 * so the list fragment can receive the complaint mode read from it. Tab labels and the title
 * switch between two string sets depending on FunctionPermissionManager.isAppModuleOpen().
 * ComplaintInfoActivity sets the static needsRefresh flag after a return request, and onStart then
 * goes back to the list tab and reloads it.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment;
import com.torsano.jalrevio.component.family.fragment.ComplaintListFragment;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.request.UnitElementRequest;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;

import javax.inject.Inject;

public class ComplaintActivity extends TabBaseActivity {

    ComplaintListFragment listFragment;//投诉记录
    ComplaintApplyFragment applyFragment;//你想说点啥
    @Inject
    ApplyCardApi unitElementApi;
    public static boolean needsRefresh = false;
    /**
     * The list fragment receives this default of 0 when the unit query fails or throws.
     */
    private int complaintMode = 0;

    public ComplaintActivity() {
        listFragment = new ComplaintListFragment();
        applyFragment = new ComplaintApplyFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // The title is replaced only when the module is closed; otherwise the base title stays.
        if (!FunctionPermissionManager.isAppModuleOpen()) {
            setTitleRes(R.string.family_title_complaint_not);
        }
        if(!settings.isLogined()){
            toLogin();
            finish();
            return;
        }
        pageIndex = 1;
        // The request carries the unit id and xid from the session settings.
        // ScreenUtils.signParams turns it into the signed parameter map that queryUnit sends.
        final UnitElementRequest req = new UnitElementRequest();
        req.setUnitId(settings.getUnitId());
        req.setXid(settings.getXid());
        java.util.Map sign = ScreenUtils.signParams(req);
        // Every outcome (success, failed response or thrown error) ends in buildTabs, so the tabs
        // always appear. complaintMode stays 0 unless the query succeeds.
        unitElementApi.queryUnit(sign).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ResponseSubscriber<BaseResponse<UnitElement>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<UnitElement> httpResponse) {
                        // The shared failed-response handling runs first, then the tabs are built
                        // with complaintMode still 0.
                        super.onFailedCall(httpResponse);
                        buildTabs();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<UnitElement> httpResponse) {
                        UnitElement unitElement = httpResponse.getData();
                        // This must be stored before buildTabs, which copies complaintMode into
                        // the list fragment's arguments.
                        complaintMode = unitElement.getConfig().getWyComplaintMode();
                        buildTabs();
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // The shared error handling runs first, then the tabs are built with the
                        // default mode.
                        super.onError(throwable);
                        buildTabs();
                    }
                });
    }

    /**
     * Builds and installs both tabs. The list fragment gets complaintMode
     * under "way", set before setTabs hands the fragment over.
     */
    private void buildTabs() {
        ArrayList<TabItem> tabs = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("way", complaintMode);
        listFragment.setArguments(bundle);
        tabs.add(new TabItem(getString(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complaint_recode : R.string.family_complaint_recode_not), listFragment));
        // The apply tab takes a third string resource, chosen from the same two sets by module
        // state.
        tabs.add(new TabItem(getString(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complaint_want : R.string.family_complaint_want_not), applyFragment,FunctionPermissionManager.isAppModuleOpen() ? R.string.family_not_complaint : R.string.family_not_complaint_not));
        setTabs(tabs);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(needsRefresh){
            needsRefresh = false;
            // Page 0 is the record list, so the reload is visible when the user comes back.
            setCurrentPage(0, false);
            listFragment.refreshList();
        }
    }

    @Override
    public StatisticCollector.PageNode getPageFlag(){
        return Flag.LABEL_COMPLAINT;
    }

}
