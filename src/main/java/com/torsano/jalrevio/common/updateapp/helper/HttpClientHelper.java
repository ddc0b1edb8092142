/*
 * Builds an OkHttp client whose network interceptor wraps each response body in
 * ProgressResponseBody. As the caller reads the body, the wrapping source counts bytes. After each
 * read it reports the running total, the content length and whether the end was reached to the
 * UIProgressListener.
 */
package com.torsano.jalrevio.common.updateapp.helper;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.torsano.jalrevio.common.updateapp.listener.impl.UIProgressListener;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * HTTP clients for downloads that report their progress.
 */
public class HttpClientHelper {

    /**
     * A new client whose response bodies report every read to the listener.
     */
    public static OkHttpClient addProgressResponseListener(final UIProgressListener listener) {
        OkHttpClient client = new OkHttpClient();
        // As a network interceptor it sees each response from the network. It replaces only the
        // body, keeping the status and headers.
        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), listener))
                        .build();
            }
        });
        return client;
    }

    /**
     * Passes content type and length straight through to the wrapped body and only adds counting
     * to reads.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;

        private final UIProgressListener listener;

        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, UIProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            // Built once and cached, so all reads share one counter; a fresh wrapper on each call
            // would restart the total at zero.
            if (source == null) {
                // Captured once. It is -1 when the length is unknown, and the listener receives
                // that value unchanged.
                final long contentLength = body.contentLength();
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // End of stream returns -1, which must not be added to the total. For
                        // example, reads of 8192, then 808, then -1 report 8192, 9000 and 9000,
                        // with done true only on the last.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // The listener is invoked on whatever thread reads the body.
                        if (listener != null) {
                            listener.onProgress(totalBytesRead, contentLength, bytesRead == -1);
                        }
                        return bytesRead;
                    }
                });
            }
            return source;
        }
    }
}
