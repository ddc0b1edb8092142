package com.torsano.jalrevio.reactnative.reactandroidmodule;

public class Partition {
}
