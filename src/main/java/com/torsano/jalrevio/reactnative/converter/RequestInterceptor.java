package com.torsano.jalrevio.reactnative.converter;

public class RequestInterceptor {
}
