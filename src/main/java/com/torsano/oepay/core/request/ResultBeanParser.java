/*
 * Parses a JSON response into a ResultBean with Gson and accepts it only when its code is "200".
 * Any other outcome is thrown as a PayException, which ServiceRequestTask passes to onError
 * unchanged.
 */
package com.torsano.oepay.core.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.oepay.core.model.ResultBean;

public abstract class ResultBeanParser<T> extends ResponseParser<ResultBean<T>> {

    @Override
    protected ResultBean<T> parse(String response, TypeToken<ResultBean<T>> typeToken) throws Exception {
        return parseResult(response, typeToken);
    }

    protected ResultBean<T> parseResult(String response, TypeToken<ResultBean<T>> typeToken) throws Exception {
        ResultBean<T> result = new Gson().fromJson(response, typeToken.getType());
        // A null result, an empty code, or any code other than "200" all fail. The code is copied
        // only when it is non-empty, otherwise it stays "-1". The message comes from desc, or is
        // null when nothing was parsed.
        if (result == null || TextUtils.isEmpty(result.getCode()) || !result.getCode().equals("200")) {
            PayException payException = new PayException();
            payException.initCause(new IllegalArgumentException("no result from service"));
            if (result != null && !TextUtils.isEmpty(result.getCode())) {
                payException.setCode(result.getCode());
            }
            payException.setErrorMessage(result == null ? null : result.getDesc());
            throw payException;
        }
        return result;
    }
}
