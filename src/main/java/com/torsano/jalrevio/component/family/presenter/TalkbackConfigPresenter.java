/*
 * Loads a room's talkback settings for a list screen and wires up its pull-to-refresh list.
 * initRecyclerView sets up the list and starts an automatic refresh, whose page requests only ask
 * the view to apply its bar mode. requestTalkbackConfigs fetches the settings through the injected
 * repository on an io thread and hands the list, or failure text, to the view on the main thread.
 * The global progress dialog appears only when asked for and is closed on both the completion path
 * and the error path.
 */
package com.torsano.jalrevio.component.family.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eltezo.ir.presenter.BasePresenter;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.StatusCodeUtils;
import com.torsano.jalrevio.component.family.view.TalkbackListView;
import com.torsano.jalrevio.component.family.widget.EmptyView;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.models.TalkbackConfig;

import java.util.List;

public class TalkbackConfigPresenter extends BasePresenter<TalkbackListView> {
    /**
     * Set by the inject call in the constructor.
     */
    TalkbackApi repository;

    public TalkbackConfigPresenter(Object tag, TalkbackListView talkbackView) {
        super(tag, talkbackView);
        App.getAppComponent().inject(this);
    }

    public void initRecyclerView(Context context, PullRefreshRecyclerView mRecyclerView, EmptyView emptyView, RecyclerView.Adapter adapter) {
        // The same emptyView serves both the error state and the empty state.
        mRecyclerView.attachState(MultiStateView.VIEW_STATE_ERROR, emptyView);
        mRecyclerView.attachState(MultiStateView.VIEW_STATE_EMPTY, emptyView);
        RecyclerView view = mRecyclerView.getRecyclerView();
        view.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(manager);

        // Page number and size are ignored; each page request only calls applyBarMode on the view,
        // if it is still attached.
        mRecyclerView.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNum, int pageSize) {
                TalkbackListView talkbackView = getPresView();
                if (talkbackView != null) {
                    talkbackView.applyBarMode();
                }
            }
        });
        // Starts a refresh right after setup.
        mRecyclerView.autoRefreshData();
    }

    public void requestTalkbackConfigs(final Context context, String roomCode, String uid, String xid) {
        // This entry point always shows the progress dialog.
        requestTalkbackConfigsWithProgress(context, roomCode, uid, xid, true);
    }

    public void requestTalkbackConfigsWithProgress(final Context context, String roomCode, String uid, String xid, final boolean showProgress) {
        // showProgress is captured so that the dialog is closed only when it was opened here.
        if (showProgress)
            com.torsano.jalrevio.common.tools.ProgressDlgHelper.openDialog(context, null, false);
        repository.listTalkbackConfigs(roomCode, uid, xid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<TalkbackConfig>>>(context, false) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<TalkbackConfig>> response) {
                        TalkbackListView talkbackView = getPresView();
                        if (talkbackView != null) {
                            // A null response gives the view null, not an empty list.
                            talkbackView.showTalkbackConfigs(response == null ? null : response.getData());
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<TalkbackConfig>> response) {
                        super.onFailedCall(response);
                        TalkbackListView talkbackView = getPresView();
                        if (talkbackView != null) {
                            // Failures report status "0" to the view rather than the server's
                            // code, along with the message taken from the response.
                            talkbackView.showTalkbackResult("0", StatusCodeUtils.getStatusMsg(getContext(), response));
                        }
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<TalkbackConfig>> response) {
                        super.onCompletedCall(response);
                        if (showProgress)
                            com.torsano.jalrevio.common.tools.ProgressDlgHelper.closeDialog();
                        // hideProgress runs on both completion and error, so the list's own
                        // loading indicator stops either way.
                        TalkbackListView talkbackView = getPresView();
                        if (talkbackView != null) {
                            talkbackView.hideProgress();
                        }
                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Mirrors the completion path for thrown errors: the dialog is closed only
                        // if opened, then the message and hideProgress go to the view.
                        if (showProgress)
                            com.torsano.jalrevio.common.tools.ProgressDlgHelper.closeDialog();
                        TalkbackListView talkbackView = getPresView();
                        if (talkbackView != null) {
                            talkbackView.showTalkbackResult("0", StatusCodeUtils.getStatusMsg(getContext(), throwable));
                        }
                        if (talkbackView != null) {
                            talkbackView.hideProgress();
                        }
                    }
                });
    }
}
