package com.torsano.lib.telephony;

public class CallEventListener {
}
