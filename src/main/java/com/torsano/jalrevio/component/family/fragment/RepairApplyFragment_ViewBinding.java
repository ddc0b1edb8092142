/*
 * Binds the repair-application form's views into a RepairApplyFragment and hooks four of them to
 * click handling, then undoes all of it in unbind. The constructor looks up each view by id in the
 * given root, casts it to the field's type and stores it on the target. It keeps its own
 * references to the four clickable views so unbind can detach their listeners. The constructor
 * must run on the UI thread before the fragment touches its view fields, and unbind may run only
 * once.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.PickWMImageGridView;

public class RepairApplyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
     * already ran.
     */
    private RepairApplyFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view; the submit, repair-type
     * and expect-time fields below serve the same purpose.
     */
    private View selectHouseView;

    private View submitView;

    private View repairTypeView;

    private View expectTimeView;

    /**
     * Each required lookup fails at once if the id is missing from source or the view has the
     * wrong type, so the layout and the field types must match exactly.
     */
    @UiThread
    public RepairApplyFragment_ViewBinding(final RepairApplyFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_houseName_chooseHouse, "field 'mSelectHouse' and method 'selectMyHouse'");
        target.mSelectHouse = Utils.castView(view, R.id.tv_houseName_chooseHouse, "field 'mSelectHouse'", TextView.class);
        selectHouseView = view;
        // Every click listener attached here calls target.selectMyHouse with the clicked view, so
        // that one method must tell the four views apart by the view it is given.
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMyHouse(v);
            }
        });
        target.mSelectMyHouse = Utils.findRequiredViewAsType(source, R.id.rl_choose_house, "field 'mSelectMyHouse'", RelativeLayout.class);
        target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.et_subject_title, "field 'mSubjectTitle'", EditText.class);
        target.mSubjectContent = Utils.findRequiredViewAsType(source, R.id.et_subject_content, "field 'mSubjectContent'", EditText.class);
        target.mSelectTime = Utils.findRequiredViewAsType(source, R.id.ib_select_time, "field 'mSelectTime'", ImageView.class);
        target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
        target.mUploadContainer = Utils.findRequiredViewAsType(source, R.id.upload_container, "field 'mUploadContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mSubmit' and method 'selectMyHouse'");
        target.mSubmit = Utils.castView(view, R.id.bt_submit, "field 'mSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMyHouse(v);
            }
        });
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_pick_images, "field 'mGridView'", PickWMImageGridView.class);
        target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_repair_type, "field 'mTvSelectRepairType' and method 'selectMyHouse'");
        target.mTvSelectRepairType = Utils.castView(view, R.id.tv_select_repair_type, "field 'mTvSelectRepairType'", TextView.class);
        repairTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMyHouse(v);
            }
        });
        target.mArrowChooseHouse = Utils.findRequiredViewAsType(source, R.id.iv_arrow_chooseHouse, "field 'mArrowChooseHouse'", ImageView.class);
        target.mTvHouseHint = Utils.findRequiredViewAsType(source, R.id.tv_houseHint, "field 'mTvHouseHint'", TextView.class);
        // This view is only wired for clicks and is not stored on the target, so it exists in the
        // binding alone.
        view = Utils.findRequiredView(source, R.id.rl_expect_time, "method 'selectMyHouse'");
        expectTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMyHouse(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target was already set to null on the
     * first call.
     */
    @Override
    @CallSuper
    public void unbind() {
        RepairApplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the view tree be collected while the fragment
        // object lives on.
        target.mSelectHouse = null;
        target.mSelectMyHouse = null;
        target.mSubjectTitle = null;
        target.mSubjectContent = null;
        target.mSelectTime = null;
        target.mTvSelectTime = null;
        target.mUploadContainer = null;
        target.mSubmit = null;
        target.mGridView = null;
        target.mSvContainer = null;
        target.mTvSelectRepairType = null;
        target.mArrowChooseHouse = null;
        target.mTvHouseHint = null;

        // The anonymous listeners capture target, so clearing them also drops the views'
        // references back to the fragment.
        selectHouseView.setOnClickListener(null);
        selectHouseView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        repairTypeView.setOnClickListener(null);
        repairTypeView = null;
        expectTimeView.setOnClickListener(null);
        expectTimeView = null;
    }
}
