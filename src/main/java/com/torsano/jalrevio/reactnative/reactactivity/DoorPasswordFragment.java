package com.torsano.jalrevio.reactnative.reactactivity;

public class DoorPasswordFragment {
}
