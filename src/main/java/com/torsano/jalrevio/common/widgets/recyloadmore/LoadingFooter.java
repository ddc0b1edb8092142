package com.torsano.jalrevio.common.widgets.recyloadmore;

public class LoadingFooter {
}
