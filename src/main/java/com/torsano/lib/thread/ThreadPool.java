package com.torsano.lib.thread;

public class ThreadPool {
}
