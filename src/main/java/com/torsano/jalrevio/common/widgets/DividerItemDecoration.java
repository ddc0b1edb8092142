package com.torsano.jalrevio.common.widgets;

public class DividerItemDecoration {
}
