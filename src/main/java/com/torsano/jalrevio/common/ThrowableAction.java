package com.torsano.jalrevio.common;

import android.content.Context;

import com.torsano.cbase.ui.BaseActivity;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

/**
 * 封装Error action
 */

public class ThrowableAction implements Action1<Throwable> {
    /**
     * RxJava error callback that skips handling once its screen is gone. It weakly holds either a
     * Context or a BaseFragment, depending on the constructor used; call returns early if that
     * referent was collected, a BaseActivity reports itself destroyed, or the fragment's view is
     * detached, and otherwise prints the stack trace and hands off to onError. call is final, so
     * subclasses customise only onError and getErrorMsg; onError closes the shared progress dialog
     * and toasts getErrorMsg's text.
     */
    private WeakReference<Context> mWRefCtx;
    private WeakReference<BaseFragment> mWRefFragment;

    public ThrowableAction(Context ctx) {
        mWRefCtx = new WeakReference<Context>(ctx);
    }

    public ThrowableAction(BaseFragment fragment) {
        mWRefFragment = new WeakReference<>(fragment);
    }

    @Override
    public final void call(Throwable throwable) {
        if (mWRefCtx != null) {
            Context ctx = mWRefCtx.get();
            if (ctx != null) {
                if (ctx instanceof BaseActivity) {
                    if (((BaseActivity) ctx).isActivityDestroyed()) {
                        return;
                    }
                }
            } else {
                return;
            }
        } else if (mWRefFragment != null) {
            if (mWRefFragment.get() == null) {
                return;
            }

            if (mWRefFragment.get() != null
                    && mWRefFragment.get().isViewDetached()) {
                return;
            }
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        onError(throwable);
    }

    public Context getContext() {
        return mWRefCtx != null ? mWRefCtx.get() : mWRefFragment.get().getActivity();
    }

    public void onError(Throwable throwable) {
        ProgressDlgHelper.closeDialog();
        if(getContext()!=null)
            ScreenUtils.showToast(getContext(), getErrorMsg(throwable));
    }

    /**
     * The default ignores the throwable and returns the generic service-error string, read through
     * the application context.
     */
    public String getErrorMsg(Throwable throwable) {
        return App.getContext().getString(R.string.msg_service_error);
    }
}
