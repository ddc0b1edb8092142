package com.torsano.lib.phone;

public class CallPhoneStateListener {
}
