package com.torsano.lib.helper;

public class LoggerHelper {
}
