package com.torsano.lib.helper;

public class ObjectCache {
}
