/*
 * Acts as an RxJava error action that turns a Throwable into a toast on a weakly held Context.
 * handleError drops the error when the Context is gone or is a BActivity that is already
 * destroyed. Otherwise it prints the stack trace and calls showError, which subclasses override to
 * react in their own way. The default message is one fixed service-error string, whatever the
 * Throwable.
 */
package com.torsano.visitor.core;

import android.content.Context;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.R;
import com.torsano.visitor.base.BActivity;

import java.lang.ref.WeakReference;

public class ErrorToastHandler implements rx.functions.Action1 {

    /**
     * Held weakly so that a pending subscription does not keep an Activity alive after it closes.
     */
    private WeakReference<Context> contextRef;

    public ErrorToastHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void call(Object o) {
        // The cast assumes this action is only subscribed as an error handler; any other value
        // throws ClassCastException.
        handleError((Throwable) o);
    }

    public final void handleError(Throwable throwable) {
        if (contextRef == null) {
            return;
        }
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (context instanceof BActivity) {
            final BActivity activity = (BActivity) context;
            if (activity.isActivityDestroyed()) {
                return;
            }
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        showError(throwable);
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public void showError(Throwable throwable) {
        if (this.getContext() != null) {
            ScreenUtils.showToast(this.getContext(), (CharSequence) getErrorMessage(throwable));
        }
    }

    public String getErrorMessage(Throwable throwable) {
        // The text is read through ReceiverManager's context rather than contextRef, and the
        // Throwable is not used.
        return ReceiverManager.getContext().getString(R.string.msg_service_error);
    }


}
