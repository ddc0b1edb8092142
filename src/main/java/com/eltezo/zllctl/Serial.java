package com.eltezo.zllctl;

import android.content.Context;

public class Serial {
    public void releaseSource() {
    }

    public void setmContext(Context context) {
    }
}
