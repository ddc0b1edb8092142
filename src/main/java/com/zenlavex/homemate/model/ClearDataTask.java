package com.zenlavex.homemate.model;

import android.content.Context;

/**
 * Drops what the previous session loaded (the table update times), so the next login loads the tables
 * again; onResult gets 0 when done.
 */
public class ClearDataTask {
    private final Context context;

    public ClearDataTask(Context context) {
        this.context = context;
    }

    public void onResult(int result) {
    }

    public void clear() {
        context.getSharedPreferences("load_table_time", Context.MODE_PRIVATE).edit().clear().apply();
        onResult(0);
    }

    public void execute() {
        clear();
    }
}
