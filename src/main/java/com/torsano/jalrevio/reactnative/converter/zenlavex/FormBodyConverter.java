/*
 * Serializes a request object into an ampersand-joined name=value string. It gathers the fields
 * declared on the class and on each superclass by reflection. The result is wrapped in
 * FormRequestBody so that SignatureInterceptor can read the plain text back and sign it.
 */
package com.torsano.jalrevio.reactnative.converter.zenlavex;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.Converter;

/**
 * Builds "name=value&name=value" from non-null fields using toString(), each value URL-encoded
 * as UTF-8, and labels it JSON.
 */
public class FormBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    public RequestBody toFormBody(T body) throws IOException {
        StringBuffer buffer = new StringBuffer();
        try {
            Class<?> clazz = body.getClass();
            List<Class<?>> clazzArray = new ArrayList<>();
            // The walk runs from the concrete class up to, but not including, Object.
            do {
                clazzArray.add(clazz);
                clazz = clazz.getSuperclass();
            } while (!clazz.equals(Object.class));
            for (Class<?> iclazz : clazzArray) {
                Field[] fields = iclazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    // serialVersionUID is skipped; every other field, static or not, is included.
                    if (!field.getName().equals("serialVersionUID")) {
                        Object value = field.get(body);
                        if (value != null) {
                            // Only values are URL-encoded, names are not. A field city holding "a
                            // b" yields "city=a+b&". Pairs appear in the order reflection returns
                            // the fields.
                            buffer.append(field.getName()).append("=")
                                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                        }
                    }
                }
            }
            // Drops the trailing "&". An object with no non-null fields yields an empty string.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        } catch (Exception ex) {
            // Reflection and encoding errors are rethrown as AssertionError.
            throw new AssertionError(ex);
        }
        return new FormRequestBody(mediaType, buffer.toString());
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toFormBody(value);
    }
}
