/*
 * Binds PushTestActivity's three buttons to its fields and click methods. The constructor finds
 * each required view in source, casts it to Button, stores it, and installs a
 * DebouncingOnClickListener that forwards to the matching handler. unbind undoes all of this once,
 * clearing fields and listeners; a second call throws IllegalStateException.
 */
package com.talleno.pushlib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talleno.call.R;

public class PushTestActivity_ViewBinding implements Unbinder {
    private PushTestActivity target;

    private View viewConnect;

    private View viewDisconnect;

    private View viewCall;

    @UiThread
    public PushTestActivity_ViewBinding(final PushTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect' and method 'onBtnConnectClicked'");
        target.mBtnConnect = Utils.castView(view, R.id.btn_connect, "field 'mBtnConnect'", Button.class);
        // The view is kept so unbind can remove its listener after the target's field is cleared.
        viewConnect = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConnectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'mBtnDisconnect' and method 'onBtnDisconnectClicked'");
        target.mBtnDisconnect = Utils.castView(view, R.id.btn_disconnect, "field 'mBtnDisconnect'", Button.class);
        viewDisconnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDisconnectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onViewClicked'");
        target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PushTestActivity target = this.target;
        // Nulling target below is what makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConnect = null;
        target.mBtnDisconnect = null;
        target.mBtnCall = null;

        viewConnect.setOnClickListener(null);
        viewConnect = null;
        viewDisconnect.setOnClickListener(null);
        viewDisconnect = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
    }
}
