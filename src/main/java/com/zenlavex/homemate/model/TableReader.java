package com.zenlavex.homemate.model;

import android.content.Context;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;

public class TableReader {
    public TableReader(Context context) {
    }

    public void cancel() {
    }

    public void onRead(LoadTarget loadTarget, ReadDataResult readDataResult) {
    }

    public void read(LoadTarget loadTarget, int value, String text, long time) {
    }
}
