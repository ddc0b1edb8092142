/*
 * Connects CommonProblemDetailActivity's nine view fields to its layout and sends clicks on the
 * praise and tread rows to its onViewClicked. The two clickable rows are held only here, not in
 * the activity, so unbind can detach their listeners. unbind also nulls the activity's fields and
 * may run only once.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CommonProblemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which throws if it finds the field already
     * cleared.
     */
    private CommonProblemDetailActivity target;

    /**
     * Hold the ll_problem_praise and ll_problem_tread rows so unbind can remove their listeners.
     */
    private View praiseView;
    private View treadView;

    @UiThread
    public CommonProblemDetailActivity_ViewBinding(final CommonProblemDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type, so the layout must contain all these ids.
        target.wvCommonProblem = Utils.findRequiredViewAsType(source, R.id.wv_common_problem, "field 'wvCommonProblem'", WebView.class);
        target.llCommonDivier = Utils.findRequiredViewAsType(source, R.id.ll_common_divier, "field 'llCommonDivier'", LinearLayout.class);
        target.tvProblemPraise = Utils.findRequiredViewAsType(source, R.id.tv_problem_praise, "field 'tvProblemPraise'", TextView.class);
        target.tvProblemTread = Utils.findRequiredViewAsType(source, R.id.tv_problem_tread, "field 'tvProblemTread'", TextView.class);
        target.llProbleEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_proble_evaluate, "field 'llProbleEvaluate'", LinearLayout.class);
        target.tvFeedbackEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_common_problem_evaluate, "field 'tvFeedbackEvaluate'", TextView.class);
        target.ivFeedbackEvaluate = Utils.findRequiredViewAsType(source, R.id.iv_common_problem_evaluate, "field 'ivFeedbackEvaluate'", ImageView.class);
        target.llProblemEvaluateDone = Utils.findRequiredViewAsType(source, R.id.ll_problem_evaluate_done, "field 'llProblemEvaluateDone'", LinearLayout.class);
        target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tvFeedbackTitle'", TextView.class);
        // This row has a click handler but no field in the activity, so the view is found without
        // a cast and stored only here.
        view = Utils.findRequiredView(source, R.id.ll_problem_praise, "method 'onViewClicked'");
        praiseView = view;
        // A debounced click passes the row itself, and onViewClicked uses its id to choose praise
        // 1 or tread 0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_problem_tread, "method 'onViewClicked'");
        treadView = view;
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
        CommonProblemDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field before clearing anything else makes a second unbind call fail at the
        // check above.
        this.target = null;

        target.wvCommonProblem = null;
        target.llCommonDivier = null;
        target.tvProblemPraise = null;
        target.tvProblemTread = null;
        target.llProbleEvaluate = null;
        target.tvFeedbackEvaluate = null;
        target.ivFeedbackEvaluate = null;
        target.llProblemEvaluateDone = null;
        target.tvFeedbackTitle = null;

        // Clearing the listeners drops their captured reference to the activity.
        praiseView.setOnClickListener(null);
        praiseView = null;
        treadView.setOnClickListener(null);
        treadView = null;
    }
}
