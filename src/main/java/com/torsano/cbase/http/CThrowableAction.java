/*
 * Rx error callback that prints the stack trace and calls onError, unless the owning BaseActivity
 * is destroyed or the fragment view is detached. onError toasts the text from getErrorMsg. The
 * application context is captured at construction to load the string resource. Subclasses override
 * onError or getErrorMsg to change the feedback.
 */
package com.torsano.cbase.http;

import android.content.Context;

import com.torsano.cbase.R;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

public class CThrowableAction implements Action1<Throwable> {

    /**
     * Stays null when the fragment constructor runs before the fragment has an Activity, and
     * onError then shows no toast.
     */
    private Context mApplication;

    private WeakReference<Context> mWRefCtx;

    private WeakReference<BaseFragment> mWRefFragment;

    public CThrowableAction(final Context context) {
        mApplication = context.getApplicationContext();
        mWRefCtx = new WeakReference<Context>(context);
    }

    public CThrowableAction(BaseFragment fragment) {
        if (fragment.getActivity() != null) {
            mApplication = fragment.getActivity().getApplicationContext();
        }
        mWRefFragment = new WeakReference<BaseFragment>(fragment);
    }

    /**
     * Final, so subclasses cannot bypass the lifecycle check and customize through onError
     * instead.
     */
    @Override
    public final void call(Throwable e) {
        if (mWRefCtx != null) {
            Context context = mWRefCtx.get();
            if (context == null
                    || (context instanceof BaseActivity && ((BaseActivity) context).isActivityDestroyed())) {
                return;
            }
        } else if (mWRefFragment != null && (mWRefFragment.get() == null
                || ((mWRefFragment.get() != null) && mWRefFragment.get().isViewDetached()))) {
            return;
        }

        if (e != null) {
            e.printStackTrace();
        }
        onError(e);
    }

    public Context getContext() {
        return mWRefCtx != null ? mWRefCtx.get() : mWRefFragment.get().getActivity();
    }

    /**
     * 全局错误处理，继承此类的action，默认使用Toast进行提示<br/>
     * 如若需要自定义，请继承{@link CThrowableAction}
     */
    public void onError(final Throwable e) {
        getContext();
        if (mApplication != null) {
            ScreenUtils.showToastText(getContext(), getErrorMsg(e));
        }
    }

    /**
     * 错误信息获取，默认返回服务错误提示
     */
    public String getErrorMsg(final Throwable e) {
        // Reached from onError only after mApplication is checked non-null. It ignores the
        // throwable.
        return mApplication.getString(R.string.msg_service_error);
    }
}
