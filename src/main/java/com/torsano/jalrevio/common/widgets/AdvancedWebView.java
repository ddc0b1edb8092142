package com.torsano.jalrevio.common.widgets;

public class AdvancedWebView {
}
