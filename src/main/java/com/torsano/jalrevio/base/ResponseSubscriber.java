/*
 * A typed response callback whose constructors only pass their context, toast flag or fragment on
 * to CHttpBaseAction. All the handling lives in that base class and in subclasses.
 */
package com.torsano.jalrevio.base;

import android.content.Context;

import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.BaseFragment;

/**
 * 接口响应回调：T 为整个响应对象，成功、失败、完成分别回调；"403" 时发出登出广播
 */
public abstract class ResponseSubscriber<T> extends CHttpBaseAction<T> {

    public ResponseSubscriber(Context context) {
        super(context);
    }

    public ResponseSubscriber(Context context, boolean showToast) {
        super(context, showToast);
    }

    public ResponseSubscriber(BaseFragment fragment) {
        super(fragment);
    }
}
