package com.torsano.lib.telephony;

public class CallPhoneStateListener {
}
