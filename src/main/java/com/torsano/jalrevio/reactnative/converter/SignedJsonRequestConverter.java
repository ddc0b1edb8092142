/*
 * Turns a request object into a signed JSON body. buildSignedParams collects the object's field
 * values into a map by reflection, asks CryptoUtils for a signature over that map, and stores the
 * result under "sign". serialize then writes the map as UTF-8 JSON. Sign type 1 is passed by
 * default, and a SignKeyType field on the object overrides it. Any failure while building or
 * writing surfaces as an AssertionError instead of an IOException.
 */
package com.torsano.jalrevio.reactnative.converter;

import com.google.gson.Gson;
import com.torsano.lib.helper.CryptoUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import retrofit.Converter;

public class SignedJsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final Type type;

    SignedJsonRequestConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public RequestBody serialize(T body) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes characters as UTF-8 into the in-memory okio Buffer, which matches the
        // charset declared in mediaType.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
        try {
            HashMap<String, Object> map = buildSignedParams(body, 1);
            // Passing HashMap.class makes Gson write the map's entries rather than serialize by
            // the declared request type.
            gson.toJson(map, HashMap.class, writer);
            // Flushing pushes the writer's buffered characters into the Buffer; without it
            // readByteString could return a truncated or empty body.
            writer.flush();
        } catch (Exception ex) {
            // Checked reflection errors and runtime errors are both rethrown as AssertionError.
            throw new AssertionError(ex);
        }
        return RequestBody.create(mediaType, buffer.readByteString());
    }

    /**
     * Collects the non-null fields of the object and its superclasses into a map and adds a "sign" entry.
     * A "SignKeyType" field overrides the given sign type; an "arloMap" field is merged in as extra params.
     */
    public static HashMap<String, Object> buildSignedParams(Object object, int signType) throws IllegalArgumentException, IllegalAccessException {
        HashMap<String, Object> map = new HashMap<>();
        Class<?> clazz = object.getClass();
        List<Class<?>> clazzArray = new ArrayList<>();
        // Collects the class and each superclass up to, but not including, Object, with the most
        // derived class first.
        do {
            clazzArray.add(clazz);
            clazz = clazz.getSuperclass();
        } while (!clazz.equals(Object.class));
        // Classes are visited subclass first, so if a superclass declares a field with the same
        // name, its value overwrites the subclass value in the map. Entries merged from arloMap
        // can overwrite, or be overwritten by, fields visited before or after them.
        for (Class<?> iclazz : clazzArray) {
            Field[] fields = iclazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.getName().equals("SignKeyType")) {
                    // SignKeyType only selects the sign type and is never added to the map.
                    signType = (Integer) field.get(object);
                } else if (!field.getName().equals("serialVersionUID")) {
                    if (field.getName().equals("arloMap")) {
                        Map extraMap = (Map) field.get(object);
                        map.putAll(extraMap);
                    } else {
                        Object value = field.get(object);
                        // Null fields are left out, so they are neither sent nor signed.
                        if (value != null) {
                            map.put(field.getName(), value);
                        }
                    }
                }
            }
        }
        // The signature is computed before "sign" is added, so the signature never covers itself.
        String sig = CryptoUtils.buildSignedQuery(map, signType);
        map.put("sign", sig);
        return map;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return serialize(value);
    }
}
