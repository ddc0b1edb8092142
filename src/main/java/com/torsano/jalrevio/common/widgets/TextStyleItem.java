/*
 * One run of text paired with the text appearance style resource that TextViewUtils spans over it.
 */
package com.torsano.jalrevio.common.widgets;

public class TextStyleItem {
    public int style;
    public String text;
    public TextStyleItem(int style, String text) {
        this.style = style;
        this.text = text;
    }
}
