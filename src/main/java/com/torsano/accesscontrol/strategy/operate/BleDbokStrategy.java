package com.torsano.accesscontrol.strategy.operate;

public class BleDbokStrategy {
}
