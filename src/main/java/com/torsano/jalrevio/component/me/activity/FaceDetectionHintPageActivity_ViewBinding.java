/*
 * Connects FaceDetectionHintPageActivity to its inflated layout: the constructor looks up each
 * annotated view by id, assigns it to the target's fields, then attaches listeners on the three
 * buttons that forward to target.onClick. The button views are kept so unbind can detach their
 * listeners, and unbind nulls every field it set. A second unbind fails because the first clears
 * the target reference.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class FaceDetectionHintPageActivity_ViewBinding implements Unbinder {
    private FaceDetectionHintPageActivity target;

    private View viewBeginInput;
    private View viewReInput;
    private View viewNextStep;

    @UiThread
    public FaceDetectionHintPageActivity_ViewBinding(final FaceDetectionHintPageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field if the id is absent from source,
        // so a layout missing any of these ids fails here rather than later.
        target.mVStartInput = Utils.findRequiredView(source, R.id.sv_start_input, "field 'mVStartInput'");
        target.mVReInput = Utils.findRequiredView(source, R.id.ll_re_input, "field 'mVReInput'");
        target.mVInputIdcard = Utils.findRequiredView(source, R.id.ll_input_idcard, "field 'mVInputIdcard'");
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etPhone'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_input_idCard, "field 'etIdCard'", EditText.class);
        target.pickTime = Utils.findRequiredViewAsType(source, R.id.tv_picker_time, "field 'pickTime'", TextView.class);
        target.mIvPreLoadPic = Utils.findRequiredViewAsType(source, R.id.iv_preupload_pic, "field 'mIvPreLoadPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_begin_input, "method 'onClick'");
        viewBeginInput = view;
        // DebouncingOnClickListener drops clicks that arrive immediately after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_re_input, "method 'onClick'");
        viewReInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceDetectionHintPageActivity target = this.target;
        // Copying target into a local and clearing the field first makes a repeated call throw
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVStartInput = null;
        target.mVReInput = null;
        target.mVInputIdcard = null;
        target.etPhone = null;
        target.etIdCard = null;
        target.pickTime = null;
        target.mIvPreLoadPic = null;

        // Listeners are removed before the references are dropped, so the button views stop
        // holding a path back to the activity.
        viewBeginInput.setOnClickListener(null);
        this.viewBeginInput = null;
        viewReInput.setOnClickListener(null);
        this.viewReInput = null;
        viewNextStep.setOnClickListener(null);
        this.viewNextStep = null;
    }
}
