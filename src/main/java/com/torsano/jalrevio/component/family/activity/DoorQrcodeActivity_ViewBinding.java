/*
 * Connects DoorQrcodeActivity to its layout: the constructor looks up six views in source by id,
 * stores them in the activity's bound fields, then wires the return, invite and refresh views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and the
 * listeners, and it can run only once because it nulls activity and throws on a second call.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

/**
 * 梯控二维码界面的视图绑定
 */
public class DoorQrcodeActivity_ViewBinding implements Unbinder {

    private DoorQrcodeActivity activity;
    private View viewReturn;
    private View viewInviteVisitor;
    private View viewQrcodeRefresh;

    @UiThread
    public DoorQrcodeActivity_ViewBinding(final DoorQrcodeActivity activity, View source) {
        this.activity = activity;

        // Every lookup is required, so a layout missing any of these ids fails here instead of
        // later in initViews; the text argument names the field or method in that failure message.
        activity.mRlDoorQrcode = Utils.findRequiredViewAsType(source, R.id.rl_door_qrcode, "field 'mRlDoorQrcode'", RelativeLayout.class);
        activity.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", MaskedImage.class);
        activity.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'mTvUnitName'", TextView.class);
        activity.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        activity.mTvQrcodeValidity = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_validity, "field 'mTvQrcodeValidity'", TextView.class);
        activity.mLlQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'mLlQrcode'", LinearLayout.class);

        viewReturn =
                Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        // All three listeners forward to the same onViewClicked, which tells them apart by view
        // id; the debouncing base drops a tap that arrives before it re-enables itself after the
        // previous one.
        viewReturn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        viewInviteVisitor =
                Utils.findRequiredView(source, R.id.tv_invite_visitor, "method 'onViewClicked'");
        viewInviteVisitor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        viewQrcodeRefresh =
                Utils.findRequiredView(source, R.id.iv_qrcode_refresh, "method 'onViewClicked'");
        viewQrcodeRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorQrcodeActivity target = activity;
        // activity is cleared before anything else, so a second unbind sees null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mRlDoorQrcode = null;
        target.mIvUserHead = null;
        target.mTvUnitName = null;
        target.mIvQrcode = null;
        target.mTvQrcodeValidity = null;
        target.mLlQrcode = null;

        // Removing the listeners drops the anonymous classes that captured the activity in the
        // constructor.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewInviteVisitor.setOnClickListener(null);
        viewInviteVisitor = null;
        viewQrcodeRefresh.setOnClickListener(null);
        viewQrcodeRefresh = null;
    }
}
