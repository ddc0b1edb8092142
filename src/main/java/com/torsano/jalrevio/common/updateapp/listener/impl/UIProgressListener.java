package com.torsano.jalrevio.common.updateapp.listener.impl;

public class UIProgressListener {
}
