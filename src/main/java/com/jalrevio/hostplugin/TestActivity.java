/*
 * Activity whose whole content is one TextView reading "123", built in code with the application
 * context instead of a layout.
 */
package com.jalrevio.hostplugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv= new TextView(getApplication());
        tv.setText("123");
        setContentView(tv);
    }
}
