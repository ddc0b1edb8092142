/*
 * A Retrofit converter factory that encodes every request body as form text with
 * FormBodyConverter, whatever the type. Responses go through CustomResponseConverter, which
 * receives the stored Gson and the target type. The Gson is used only on the response side.
 */
package com.torsano.jalrevio.reactnative.converter.zenlavex;

import com.google.gson.Gson;
import com.torsano.jalrevio.common.tools.converter.CustomResponseConverter;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

public class CustomConverterFactory extends Converter.Factory {
    private final Gson gson;

    public CustomConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return new FormBodyConverter<>();
    }

    @Override
    public retrofit.Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return new CustomResponseConverter(gson, type);
    }
}
