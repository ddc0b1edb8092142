/*
 * A Retrofit converter that parses the body's character stream with Gson into the type given at
 * construction.
 */
package com.torsano.jalrevio.common.tools.converter;

import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Reads a response body as JSON of the declared type.
 */
public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final Type type;

    public CustomResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return gson.fromJson(value.charStream(), type);
        } finally {
            // Closed in finally so the body is released even when parsing throws.
            value.close();
        }
    }
}
