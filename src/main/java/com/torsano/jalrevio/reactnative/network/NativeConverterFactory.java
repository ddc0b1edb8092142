package com.torsano.jalrevio.reactnative.network;

public class NativeConverterFactory {
    public static Object createDefault() {
        return null;
    }
}
