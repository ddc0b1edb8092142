package com.torsano.lib.helper;

public class ServiceUtils {
}
