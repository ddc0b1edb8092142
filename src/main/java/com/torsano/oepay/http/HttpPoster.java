/*
 * Sends a signed form POST with OkHttp and returns the response body as text. The parameter list
 * is read twice: once into a map that CryptoUtils.buildSignedQuery turns into a signature, then
 * again into the form, where the signature is appended as a "sign" field. A non-2xx reply raises
 * an IOException.
 */
package com.torsano.oepay.http;

import android.content.Context;
import android.util.Log;

import com.torsano.lib.helper.CryptoUtils;
import com.torsano.oepay.exception.PayRequestException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpPoster {

    /**
     * http post method
     *
     * @return 服务端返回的json字符串
     * @throws IllegalArgumentException 输入url为空时抛出
     * @throws Exception                系统异常抛出
     */
    public static String post(Context context, String url, List<CryptoUtils.ParamPair> params)
            throws IllegalArgumentException, PayRequestException, Exception {
        //check url
        if (url == null || url.length() == 0) {
            Log.e("EPay", "httpPost, url is null");
            throw new IllegalArgumentException("httpPost, url is null!");
        }
        //do request
        OkHttpClient okHttpClient = new OkHttpClient();
        // A connection may take up to 8 seconds; each read and each write may take up to 5
        // seconds.
        okHttpClient.setConnectTimeout(8 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(5*1000, TimeUnit.MILLISECONDS);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // Null values become empty strings both here and in the form, so the signed values match
        // the sent ones; a repeated key keeps only its last value in the map but is sent each time
        // in the form.
        Map map = new HashMap<String, Object>();
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getValue() == null){
                map.put(params.get(i).getKey(),"");
            } else{
                map.put(params.get(i).getKey(), params.get(i).getValue());
            }
        }
        String sign = CryptoUtils.buildSignedQuery(map,1);
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getValue() == null){
                formEncodingBuilder.add(params.get(i).getKey(),"");
            } else {
                formEncodingBuilder.add(params.get(i).getKey(), params.get(i).getValue());
            }
        }
        formEncodingBuilder.add("sign",sign);
        RequestBody formBody = formEncodingBuilder.build();
        Log.d("request",url);
        Request request = new Request.Builder().url(url).post(formBody).build();
        Response response = okHttpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the connection is released; the message
            // includes the response's description.
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}
