/*
 * Shows a paged list of graphic description entries for one activity. newInstance stores the
 * activity id in the arguments, and the constructor injects the ActivityApi. onCreateView reads
 * the id back before the base class builds the view, and setupContent binds an adapter over the
 * shared details list. The base class drives paging through loadData, which sends each page
 * request on an IO thread and handles the result on the main thread.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.hiplay.adapter.ActivityDetailGraphicDescAdapter;
import com.torsano.jalrevio.models.ActivityGraphicDescModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailGraphicDescFragment extends BaseStickListFragment {
    /**
     * Package-visible so the members injector can assign it; it is filled during construction.
     */
    ActivityApi apiService;
    private int activityId;
    private ActivityDetailGraphicDescAdapter adapter;
    /**
     * Backing list given to the adapter in setupContent and passed to onDataLoaded on each
     * successful page.
     */
    private List<ActivityGraphicDescModel.DetailBean> details = new ArrayList<>();

    public static ActivityDetailGraphicDescFragment newInstance(int activityId) {

        Bundle args = new Bundle();
        args.putInt("id", activityId);
        ActivityDetailGraphicDescFragment fragment = new ActivityDetailGraphicDescFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityDetailGraphicDescFragment() {
        // Injecting in the constructor, before any lifecycle callback, means apiService is already
        // set when loadData first runs.
        App.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, activityId keeps its default of 0, and every request is sent for id
        // 0.
        if (args != null) {
            activityId = args.getInt("id");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupContent() {
        adapter = new ActivityDetailGraphicDescAdapter(getActivity(), details);
        bindAdapter(adapter);
    }

    @Override
    public void loadData(int pageNo, int pageSize) {
        requestGraphicDesc(pageNo, pageSize);
    }

    public void requestGraphicDesc(int pageNo, int pageSize) {
        // Both a failed response and a thrown error end in onLoadFailed.
        apiService.getGraphicDesc(activityId, pageNo, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<ActivityGraphicDescModel>>(this) {

            @Override
            public void onFailedCall(BaseResponse<ActivityGraphicDescModel> response) {
                super.onFailedCall(response);
                onLoadFailed();
            }

            @Override
            public void onSuccessedCall(BaseResponse<ActivityGraphicDescModel> response) {
                // The page's detail list goes to the adapter directly and is also passed, together
                // with the shared details list, to onDataLoaded.
                adapter.setData(response.getData().detail);
                onDataLoaded(details, response.getData().detail);
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable err) {
                super.onError(err);
                err.printStackTrace();
                onLoadFailed();
            }
        });
    }
}
