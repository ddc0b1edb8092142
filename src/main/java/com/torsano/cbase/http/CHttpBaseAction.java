/*
 * Rx callback that routes a network result to success or failure hooks, unless the owning Activity
 * or fragment is gone. call first checks the weakly held context or fragment, then classifies the
 * value: HttpResponse by its numeric errcode, BaseResponse by ApiUtil.isSuccessful, and any other
 * type as success. onCompletedCall runs after either hook. The default failure path turns codes
 * into toasts, or into a logout broadcast for the not-logged-in codes; subclasses implement
 * onSuccessedCall and may override the other hooks.
 */
package com.torsano.cbase.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsano.cbase.R;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.squareup.okhttp.ResponseBody;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

public abstract class CHttpBaseAction<T> implements Action1<T> {

    /**
     * Only one of mContext and mFragment is set, depending on the constructor, and call and
     * getContext branch on which one is non-null.
     */
    private WeakReference<Context> mContext;

    private WeakReference<BaseFragment> mFragment;

    private Gson gson = new Gson();

    /**
     * Gates the toasts from showMsg(String) and the null-response toast; the logout broadcast is
     * sent regardless. The fragment constructor keeps the default true.
     */
    private boolean mAutoShowToast = true;


    public CHttpBaseAction(Context context) {
        mContext = new WeakReference<>(context);
    }

    public CHttpBaseAction(Context context, boolean showToast) {
        mContext = new WeakReference<>(context);
        this.mAutoShowToast = showToast;
    }

    public CHttpBaseAction(BaseFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void call(T t) {

        // Drops the result silently, without calling onCompletedCall, when the Activity was
        // collected or is finishing, or the fragment is gone or its view is detached.
        if (mContext != null) {
            Context context = mContext.get();
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
        } else if (mFragment != null && (mFragment.get() == null ||
                ((mFragment.get() != null) && mFragment.get().isViewDetached()))) {
            return;
        }

        // A null value counts as failure.
        if (t == null) {
            onFailedCall(t);
        } else if (t instanceof HttpResponse) {
            HttpResponse response = (HttpResponse) t;
            // Only these three errcodes count as success, so errcode 24041 reaches onSuccessedCall
            // rather than a toast.
            if (response.getErrcode() == 22000 || response.getErrcode() == 24041 || response.getErrcode() == 24127) {
                onSuccessedCall(t);
            } else {
                onFailedCall(t);
            }
        }else if (t instanceof  BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            try {
                // The try around logging keeps a serialization error from stopping the dispatch.
                EasyLog.error(gson.toJson(response));
            }catch (Throwable e){

            }

            if (ApiUtil.isSuccessful(response)) {
                onSuccessedCall(t);
            } else {
                onFailedCall(t);
            }

        }else if(t instanceof ResponseBody){
            if(t == null){
                onFailedCall(t);
            }else{
                onSuccessedCall(t);
            }
        } else {
            // Values of any other type go to onSuccessedCall without inspection.
            onSuccessedCall(t);
        }

        // Runs after whichever hook fired above.
        onCompletedCall(t);
    }

    public abstract void onSuccessedCall(T response);

    /**
     * Values that are neither null, BaseResponse nor HttpResponse produce no feedback here.
     */
    public void onFailedCall(T response) {
        if (response == null) {
            if (mAutoShowToast) {
                ScreenUtils.showToastRes(getContext(), R.string.error_http_response_null);
            }
        } else if (response instanceof BaseResponse) {
            handleDataFailed((BaseResponse) response);
        } else if (response instanceof HttpResponse) {
            HttpResponse baseResponse = (HttpResponse) response;
            handleBaseFailed(baseResponse);
        }
    }

    /**
     * Maps known errcodes to fixed messages, and 24011 triggers logout. Other codes show the
     * server's errmsg, or a generic message when it is empty. Example: errcode 24099 with errmsg
     * "x" toasts "x".
     */
    private void handleBaseFailed(HttpResponse response) {
        switch (response.getErrcode()) {
            case 24001:
                showMsg("请求JSON串解析过程1错误，格式非法");
                break;
            case 24002:
                showMsg("请求JSON串解析过程2错误，变量名不全");
                break;
            case 24003:
                showMsg("请求JSON串解析过程3错误，提取变量值异常");
                break;
            case 24004:
                showMsg("获取数据失败");
                break;
            case 24005:
                showMsg("请求数据大小错误或超出限制");
                break;
            case 24006:
                showMsg("该手机已经认证过了哦!");
                break;
            case 24011://未登录
                onAccountUnvaliable();
                break;
            case 24041:
                showMsg("没有找到相关记录！");
                break;
            case 24042:
                showMsg("创建新表失败，请稍后再试");
                break;
            case 24043:
                showMsg("命令字接口不存在，请稍后再试");
                break;
            case 24044:
                showMsg("该房屋的房下帐户不为空，不能删除");
                break;
            case 24045:
                showMsg("请选择正确的有效期");
                break;
            default:
                if (!TextUtils.isEmpty(response.getErrmsg())) {
                    showMsg(response.getErrmsg());
                } else {
                    showMsg("请求数据失败！");
                }
                break;
        }
    }

    public void onCompletedCall(T response) {

    }


    /**
     * Code "403" triggers logout, "468" is left entirely to the subclass with no toast, and any
     * other code toasts desc.
     */
    private void handleDataFailed(BaseResponse response) {
        // A null code is handled like any other unknown code.
        switch (response.getCode() == null ? "" : response.getCode()) {
            case "403":
                // 账号登录失败
                onAccountUnvaliable();
                break;
            case "468": //前段独自处理异常


                break;
            default:
                showMsg(response.getDesc());
                break;
        }
    }

    /**
     * Broadcasts a logout intent restricted to this app's own package, asking the receiver to show
     * a dialog. It needs a live context.
     */
    protected void onAccountUnvaliable() {
        Intent loginOut = new Intent("com.dycommunity.dyshop.user.LOGIN_OUT");
        loginOut.putExtra("isShowDialog", true);
        loginOut.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(loginOut);
    }


    private void showMsg(int resId) {
        Context context = getContext();
        if (context != null) {
            ScreenUtils.showToastRes(context, resId);
        }
    }

    /**
     * A null message is shown as an empty toast. Nothing is shown once the context is gone.
     */
    private void showMsg(String msg) {
        if (mAutoShowToast) {
            Context context = getContext();
            if (context != null) {
                ScreenUtils.showToastText(context, msg == null ? "" : msg);
            }
        }
    }

    /**
     * With the fragment constructor this returns the fragment's Activity, which may be null after
     * detaching.
     */
    protected Context getContext() {
        return mContext != null ? mContext.get() : mFragment.get().getActivity();
    }

}
