/*
 * Per-item decoration: a background colour, where transparent means none, and a list of drawers
 * that SectionManager runs in order. The list stays null until the first addDrawer.
 */
package com.torsano.cwidget.decoration;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * decoration spec
 */
public class DecorationSpec {

    private int backgroundColor = Color.TRANSPARENT;

    private List<DecorationDrawer> drawers;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public List<DecorationDrawer> getDrawers() {
        return drawers;
    }

    public DecorationSpec addDrawer(DecorationDrawer drawers) {
        if (this.drawers == null) {
            this.drawers = new ArrayList<>();
        }
        this.drawers.add(drawers);
        // Returns this so calls can be chained.
        return this;
    }

}
