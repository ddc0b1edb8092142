/*
 * Keeps the view callback and a weak reference to the owning screen, and decides whether results
 * may still be delivered. Subclasses reach the view only through getPresView, which returns null
 * once the screen is finishing, detached or collected.
 */
package com.eltezo.ir.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.eltezo.ir.presview.IPresView;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends IPresView> {

    T mPresView;
    /**
     * Weak so the presenter does not keep the Activity or Fragment alive. A collected target
     * counts as destroyed, while any other live target type never does.
     */
    WeakReference<Object> mTargetObj; //Activity or Fragment
    public BasePresenter(Object targetObj, T presView) {
        super();
        mTargetObj = new WeakReference<Object>(targetObj);
        mPresView = presView;
    }

    public T getPresView() {
        if (isDestroyed()) {
            return null;
        }
        return mPresView;
    }

    public Object getTargetRefrence() {
        return mTargetObj == null ? null : mTargetObj.get();
    }

    public boolean isDestroyed() {
        if (mTargetObj != null) {
            Object targetObj = mTargetObj.get();
            if (targetObj != null) {
                if (targetObj instanceof Activity) {
                    return ((Activity) targetObj).isFinishing();
                } else if (targetObj instanceof Fragment) {
                    return ((Fragment) targetObj).isDetached();
                } else {
                    return false;
                }
            }
        }
        return true;
    }




}
