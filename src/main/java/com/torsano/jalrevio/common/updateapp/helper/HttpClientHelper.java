package com.torsano.jalrevio.common.updateapp.helper;

public class HttpClientHelper {
}
