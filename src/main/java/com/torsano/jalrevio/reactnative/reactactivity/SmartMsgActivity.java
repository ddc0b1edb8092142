package com.torsano.jalrevio.reactnative.reactactivity;

public class SmartMsgActivity {
    public Object userInfo;
}
