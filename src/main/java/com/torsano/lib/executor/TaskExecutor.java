package com.torsano.lib.executor;

public class TaskExecutor {
}
