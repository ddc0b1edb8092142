/*
 * Hands every request and response body conversion to a Gson-based Retrofit converter factory
 * built from the given Gson instance. Both create methods lead to the protected constructor, and
 * create(Gson) rejects null before any factory is built.
 */
package com.torsano.cnetwork.http.converter;

import com.google.gson.Gson;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;
import retrofit.GsonConverterFactory;

/**
 * The JSON converter every Retrofit service of the app is built with: request and response
 * bodies through Gson.
 */
public class ConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    protected ConverterFactory(Gson gson) {
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    public static ConverterFactory create(Gson gson) {
        if (gson == null) {
            // Throws before construction, so a factory never holds a converter built without a
            // Gson.
            throw new NullPointerException("gson == null");
        }
        return new ConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return gsonFactory.fromResponseBody(type, annotations);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return gsonFactory.toRequestBody(type, annotations);
    }
}
