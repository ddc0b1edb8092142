package com.torsano.jalrevio.common.widgets.wheelview;

public class AsertItem {
}
