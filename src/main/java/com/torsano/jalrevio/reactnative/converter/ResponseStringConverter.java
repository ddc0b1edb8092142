/*
 * Converts a response body into one String. It reads the byte stream in 1 KB chunks, joins them
 * into a single array, and decodes that array as UTF-8, so a multi-byte character split across two
 * chunks is still decoded correctly. The body is closed once reading ends, even if a read throws.
 */
package com.torsano.jalrevio.reactnative.converter;

import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Converter;

public class ResponseStringConverter<T> implements Converter<ResponseBody, String> {
    private final Gson gson;
    private final Type type;

    ResponseStringConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public String readString(ResponseBody value) throws IOException {
        int count = 0;
        InputStream stream = value.byteStream();
        List<byte[]> byteArray = new ArrayList<>();
        byte[] buf = new byte[1024];
        int len = -1;
        try {
            // The loop ends when read returns -1 at end of stream.
            while((len=stream.read(buf))>0){
                // Only the first len bytes are copied, because buf is reused by the next read. A
                // 2500-byte body could arrive as chunks of 1024, 1024 and 452 bytes.
                byteArray.add(Arrays.copyOfRange(buf, 0, len));
            }
        } finally {
            // Closing in finally releases the connection even when a read fails.
            value.close();
        }
        // The total length is the sum of the chunk lengths, 2500 in the example above, so the
        // joined array is sized exactly.
        for (byte[] bytes : byteArray) {
            count += bytes.length;
        }
        byte[] byteStr = new byte[count];
        count = 0;
        for (byte[] bytes : byteArray) {
            for (byte b : bytes) {
                byteStr[count++] = b;
            }
        }
        // Decoding happens once over the whole array rather than per chunk.
        return new String(byteStr, 0, byteStr.length, Charset.forName("UTF-8"));
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }
}
