/*
 * Runs a service call as an AsyncTask with a spinner dialog. onPreExecute shows the dialog on the
 * main thread. doInBackground fetches the response through OrderHelper.buildOrder and hands it to
 * the request's parser. onPostExecute closes the dialog and reports to the same parser. Every
 * failure reaches the parser as this package's PayException, and the outcome is carried as a plain
 * Object whose type decides the branch taken.
 */
package com.torsano.oepay.core.request;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.torsano.oepay.R;
import com.torsano.oepay.core.OrderHelper;
import com.torsano.oepay.core.pay.PayType;
import com.torsano.oepay.exception.PayRequestException;

public class ServiceRequestTask<T> extends AsyncTask<Void, Integer, Object> {
    private ServiceRequest request;

    private ProgressDialog dialog;

    private TypeToken<T> typeToken;

    public ServiceRequestTask(ServiceRequest request, TypeToken<T> typeToken) {
        this.request = request;
        this.typeToken = typeToken;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(request.getActivity());
        // ORDER gets its own hint text; every other pay type shares the second one.
        if (request.getPayType().equals(PayType.ORDER)) {
            dialog.setMessage(request.getActivity().getText(R.string.hint_intopay));
        } else {
            dialog.setMessage(request.getActivity().getText(R.string.hint_paying));
        }
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        // The back key can still cancel the dialog, since only outside touches are blocked;
        // cancelling just closes it, and the request keeps running and still delivers its result.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        try {
            String respond = OrderHelper.buildOrder(request);
            // An empty response or a missing parser both become a PayRequestException result.
            if (request.getCallback() != null && !TextUtils.isEmpty(respond)) {
                Log.d("EPay", respond);
                //convert
                result = request.getCallback().parse(respond, typeToken);
            } else {
                result = new PayRequestException("respond is null!");
            }
        } catch (Exception e) {
            result = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The dialog is closed before any callback runs, including when the activity is finishing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (request.getCallback() != null) {
            if (request.getActivity() != null && !request.getActivity().isFinishing()) {
                // A PayException already thrown by the parser passes through, so a non-200 service
                // code keeps its code and message; any other exception is wrapped as the cause,
                // leaving the code at "-1".
                if (result instanceof PayException) {
                    request.getCallback().onError((PayException) result);
                } else if (result instanceof Exception) {
                    PayException payException = new PayException();
                    payException.initCause((Exception) result);
                    request.getCallback().onError(payException);
                } else {
                    // Unchecked call: the parsed object, for example a ResultBean from
                    // ResultBeanParser, goes to onSuccess with no type check.
                    request.getCallback().onSuccess(result);
                }
            } else {
                PayException payException = new PayException();
                // The cause is the PayException class from the exception package, not this
                // package's class.
                payException.initCause(new com.torsano.oepay.exception.PayException("activity not running."));
                request.getCallback().onError(payException);
            }
        }
    }
}
