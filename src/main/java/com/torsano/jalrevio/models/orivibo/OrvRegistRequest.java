package com.torsano.jalrevio.models.orivibo;

public class OrvRegistRequest {
}
