package com.torsano.jalrevio.common.widgets.wheelview;

public interface OnWheelChangedListener {
}
