package com.torsano.jalrevio.common.updateapp;

public class MyDialog {
}
