/*
 * Abstract base for visitor HTTP actions returning T; each constructor only forwards its fragment
 * or context, plus the optional isInterruptIfInvalid flag, to CHttpBaseAction, and the
 * account-invalid hook does nothing.
 */
package com.torsano.visitor.model.bean;

import android.content.Context;

import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.BaseFragment;

/**
 * 请求基类，账号失效时不做任何处理。
 */

public abstract class BaseActionVisitor<T> extends CHttpBaseAction<T> {

    public BaseActionVisitor(BaseFragment fragment) {
        super(fragment);
    }

    public BaseActionVisitor(Context context) {
        super(context);
    }

    public BaseActionVisitor(Context context, boolean isInterruptIfInvalid) {
        super(context, isInterruptIfInvalid);
    }

    @Override
    protected void onAccountUnvaliable() {

    }
}
