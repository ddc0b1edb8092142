/*
 * Connects DoorVisitorPassSearcheActivity to its layout: the back and cancel views are looked up,
 * cast, stored in the activity and given debouncing listeners that call onViewClicked, while the
 * list, empty-hint text and input field are only stored. unbind clears all five fields, removes
 * the two listeners and throws if run again.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

/**
 * 访客密码查询界面的视图绑定
 */
public class DoorVisitorPassSearcheActivity_ViewBinding implements Unbinder {
    private DoorVisitorPassSearcheActivity activity;
    private View viewVisitorBack;
    private View viewVisitorPassCancel;

    @UiThread
    public DoorVisitorPassSearcheActivity_ViewBinding(final DoorVisitorPassSearcheActivity activity, View source) {
        this.activity = activity;

        // One view reference serves both the field and the listener; keeping it in viewVisitorBack
        // lets unbind remove the listener after the activity field has been nulled.
        View view = Utils.findRequiredView(source, R.id.iv_visitor_back, "field 'ivVisitorBack' and method 'onViewClicked'");
        activity.ivVisitorBack = Utils.castView(view, R.id.iv_visitor_back, "field 'ivVisitorBack'", ImageView.class);
        viewVisitorBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_visitor_pass_cancel, "field 'tvVisitorPassCancel' and method 'onViewClicked'");
        activity.tvVisitorPassCancel = Utils.castView(view, R.id.tv_visitor_pass_cancel, "field 'tvVisitorPassCancel'", TextView.class);
        viewVisitorPassCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // These three have no click handler, so they are fetched directly as their types and need
        // no separate reference for unbind.
        activity.lvVisitorPassSearch = Utils.findRequiredViewAsType(source, R.id.lv_visitor_pass_search, "field 'lvVisitorPassSearch'", ListView.class);
        activity.tvSercherEmpty = Utils.findRequiredViewAsType(source, R.id.tv_sercher_empty, "field 'tvSercherEmpty'", TextView.class);
        activity.cetVisitorInput = Utils.findRequiredViewAsType(source, R.id.cet_visitor_input, "field 'cetVisitorInput'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorVisitorPassSearcheActivity target = activity;
        // activity is nulled first, so a repeated unbind finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.ivVisitorBack = null;
        target.tvVisitorPassCancel = null;
        target.lvVisitorPassSearch = null;
        target.tvSercherEmpty = null;
        target.cetVisitorInput = null;

        viewVisitorBack.setOnClickListener(null);
        viewVisitorBack = null;
        viewVisitorPassCancel.setOnClickListener(null);
        viewVisitorPassCancel = null;
    }
}
