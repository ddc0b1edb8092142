package com.torsano.jalrevio.component.video.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per picture orientation choice (flip, 180, mirror, normal).
 */
public class CameroTurnAdapter extends ArrayAdapter<String> {

    public CameroTurnAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
