package com.torsano.jalrevio.models.request;

public class IdRequest {
}
