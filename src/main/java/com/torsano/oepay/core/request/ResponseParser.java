/*
 * Callback that first parses a raw response string into T before delivery.
 */
package com.torsano.oepay.core.request;

import com.google.gson.reflect.TypeToken;

public abstract class ResponseParser<T> implements ResultCallback<T> {
    protected abstract T parse(String response, TypeToken<T> typeToken) throws Exception;
}
