/*
 * A Retrofit converter factory that turns request objects into signed JSON bodies and returns
 * response bodies as raw UTF-8 strings. Both converters share the one Gson instance, and the type
 * and annotations passed in do not change which converter is chosen. createDefault builds the
 * factory with a plain Gson.
 */
package com.torsano.jalrevio.reactnative.converter;

import com.google.gson.Gson;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

public class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory2 createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private GsonConverterFactory2(Gson gson) {
        // Rejects null at construction, so neither converter is ever built with a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return new SignedJsonRequestConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return new ResponseStringConverter(gson, type);
    }
}
