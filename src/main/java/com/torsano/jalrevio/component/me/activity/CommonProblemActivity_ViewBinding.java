/*
 * Wires the views of CommonProblemActivity's layout into the activity's fields and sends clicks on
 * four of them to its single onViewClicked handler. The constructor looks up each view by id in
 * the source view. It keeps the four clickable ones in private fields so unbind can detach their
 * listeners later. unbind undoes the work once: it clears the activity's view fields and removes
 * the listeners, and a second call throws.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class CommonProblemActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private CommonProblemActivity target;

    /**
     * Each of these four views holds a click listener whose closure captures the activity, so
     * unbind must be able to reach them to clear it.
     */
    private View searchView;
    private View cancelView;
    private View onlineHelpView;
    private View emptyHintView;

    @UiThread
    public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is missing from the
        // layout or the view has another type, so layout ids and field types must stay in step.
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'expandableList'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.et_feedback_problem_sereach, "field 'etFeedbackProblemSereach' and method 'onViewClicked'");
        target.etFeedbackProblemSereach = Utils.castView(view, R.id.et_feedback_problem_sereach, "field 'etFeedbackProblemSereach'", ClearEditText.class);
        searchView = view;
        // The debouncing listener ignores repeat clicks in quick succession and passes the clicked
        // view on, so onViewClicked must tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_problem_cancel, "field 'tvProblemCancel' and method 'onViewClicked'");
        target.tvProblemCancel = Utils.castView(view, R.id.tv_problem_cancel, "field 'tvProblemCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list_search, "field 'lvList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.ll_online_hlep, "field 'llOnlineHlep' and method 'onViewClicked'");
        target.llOnlineHlep = Utils.castView(view, R.id.ll_online_hlep, "field 'llOnlineHlep'", RelativeLayout.class);
        onlineHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'rlSearchRoot'", RelativeLayout.class);
        // mEmptyView is taken as a plain View with no cast, so a view of any type at this id is
        // accepted.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_common_problem, "field 'mEmptyView'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmpty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty_hint, "field 'mtvEmpty' and method 'onViewClicked'");
        target.mtvEmpty = Utils.castView(view, R.id.tv_empty_hint, "field 'mtvEmpty'", TextView.class);
        emptyHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be nulled first, so a repeated call hits the null
        // check and throws instead of running twice.
        CommonProblemActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.expandableList = null;
        target.etFeedbackProblemSereach = null;
        target.tvProblemCancel = null;
        target.lvList = null;
        target.llOnlineHlep = null;
        target.rlSearchRoot = null;
        target.mEmptyView = null;
        target.mIvEmpty = null;
        target.mtvEmpty = null;

        // Removing each listener drops its closure's reference to the activity, and nulling the
        // field drops this binding's hold on the view.
        searchView.setOnClickListener(null);
        searchView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        onlineHelpView.setOnClickListener(null);
        onlineHelpView = null;
        emptyHintView.setOnClickListener(null);
        emptyHintView = null;
    }
}
