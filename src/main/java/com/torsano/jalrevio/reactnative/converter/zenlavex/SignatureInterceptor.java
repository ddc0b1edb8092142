/*
 * An OkHttp interceptor that signs every non-GET request. It takes the form text from the
 * FormRequestBody and appends appId, the current time in milliseconds and sn. It then signs the
 * decoded key-value map with SignHelper, using the URL path, and appends the result as sig. The
 * request is resent as a form-urlencoded POST. GET requests pass through unchanged. Any failure
 * while proceeding is rethrown as an IOException naming the URL.
 */
package com.torsano.jalrevio.reactnative.converter.zenlavex;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import example.com.smarthome.util.sign.SignHelper;

public class SignatureInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlString = request.urlString();
        Request.Builder builder = request.newBuilder();
        if (!"GET".equals(request.method())) {
            // path part of the url, starting at the first '/' after the scheme and host
            String requestUrlName = urlString.substring(urlString.indexOf('/', 10), urlString.length());
            // The body must be a FormRequestBody; any other body type fails this cast.
            FormRequestBody requestBody = (FormRequestBody) request.body();
            String text = requestBody.getText();
            StringBuffer buffer = new StringBuffer(text);
            // Adding "&" only after non-empty text keeps the string from starting with "&".
            if (text.length() != 0){
                buffer.append("&");
            }
            // The time changes on every call, so the same request yields a different signature
            // each time it is sent.
            buffer.append("appId=")
                    .append(SignHelper.getAppId())
                    .append("&time=").append(System.currentTimeMillis())
                    .append("&sn=").append(SignHelper.getSn());
            HashMap<String, String> map = new HashMap<>();
            // Pairs are split for signing only, and values are signed decoded, as the server reads
            // them. "a=b=c" gives three parts, so "a" maps to null, as does a bare key.
            for (String s : buffer.toString().split("&")) {
                String[] kv = s.split("=");
                if (2 == kv.length) {
                    map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                } else {
                    map.put(kv[0], null);
                }
            }
            // The request is signed as "POST" whatever its original method was, and it is also
            // rebuilt as POST below.
            String sig = SignHelper.getSig("POST", requestUrlName, map);
            // sig is appended after signing, so it is not part of the signed map.
            buffer.append("&sig=").append(sig);

            // The new body is labelled form-urlencoded, replacing the JSON label given by
            // FormBodyConverter.
            RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buffer.toString());
            builder.method("POST", newRequestBody);
            builder.url(urlString);
            Log.i("Arlo", "request url = "+urlString);
        }
        try {
            return chain.proceed(builder.build());
        } catch (Throwable throwable) {
            // Every Throwable from the chain, runtime errors included, is wrapped in an
            // IOException that names the URL and keeps the original as its cause.
            throw (IOException) new IOException("requestFailed " + urlString).initCause(throwable);
        }
    }
}
