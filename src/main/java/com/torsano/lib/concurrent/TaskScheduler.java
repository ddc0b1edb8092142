package com.torsano.lib.concurrent;

public class TaskScheduler {
}
