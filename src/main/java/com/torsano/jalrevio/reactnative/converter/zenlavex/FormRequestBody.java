/*
 * A request body that keeps both its encoded bytes and the original text, so that an interceptor
 * can read the text back through getText. The bytes are encoded once, in the constructor, with the
 * charset of the content type, or UTF-8 if it has none. A content type without a charset gets ";
 * charset=utf-8" appended.
 */
package com.torsano.jalrevio.reactnative.converter.zenlavex;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;

public class FormRequestBody extends com.squareup.okhttp.RequestBody {
    final MediaType contentType;
    final byte[] bytes;
    final int offset;
    final int length;
    final String text;

    public FormRequestBody(MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        // A null content type stays null, and the content is encoded as UTF-8.
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                // For example, "text/plain" becomes "text/plain; charset=utf-8", so the declared
                // charset matches the bytes.
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        // The length is a byte count, not a character count: "é" encoded as UTF-8 counts as 2.
        byte[] bytes = content.getBytes(charset);
        this.contentType = contentType;
        this.bytes = bytes;
        // With offset fixed at 0 and length the full array size, writeTo always writes every byte.
        this.offset = 0;
        this.length = bytes.length;
        this.text = content;
    }

    public String getText() {
        return text;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes, offset, length);
    }
}
