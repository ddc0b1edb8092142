/*
 * Runs a payment off the main thread. PayDispatcher.dispatch does the work in the background, the
 * request's handler converts the raw response, and the outcome goes back to that handler on the
 * main thread. Failures are carried as the result object rather than thrown, so onPostExecute
 * tells success from error only by whether the result is an Exception.
 */
package com.torsano.oepay.core.pay;

import android.os.AsyncTask;
import android.util.Log;

import com.torsano.oepay.core.PayDispatcher;
import com.torsano.oepay.core.PayResult;
import com.torsano.oepay.exception.PayException;
import com.torsano.oepay.exception.PayRequestException;

public class PayTask extends AsyncTask<Void, Integer, Object> {

    private PayRequest request;

    public PayTask(PayRequest request) {
        this.request = request;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return doRequest(params);
    }

    protected Object doRequest(Void... params) {
        Object result = null;
        try {
            Object respond = PayDispatcher.dispatch(request);
            // A missing handler and a null response both become a PayRequestException, so convert
            // is never called with null.
            if (request.getCallback() != null && respond != null) {
                Log.d("EPay", respond.toString());
                //convert
                result = request.getCallback().convert(respond);
            } else {
                result = new PayRequestException("respond is null");
            }
        } catch (Exception e) {
            // Exceptions from dispatch or convert become the result, so nothing is thrown from the
            // background thread.
            result = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (request.getCallback() != null) {
            // If the activity is gone or finishing, the computed result is dropped and an error is
            // reported instead.
            if (request.getActivity() != null && !request.getActivity().isFinishing()) {
                if (result instanceof Exception) {
                    request.getCallback().onError((Exception) result);
                } else {
                    // convert returns a PayResult, so this cast holds; a null from convert reaches
                    // onSuccess as null.
                    request.getCallback().onSuccess((PayResult) result);
                }
            } else {
                request.getCallback().onError(new PayException("activity not running."));
            }
        }
    }
}
