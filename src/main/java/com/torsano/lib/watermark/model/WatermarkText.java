/*
 * Holds the settings for one text watermark, which Watermark reads when drawing. The text is fixed
 * at construction, and each setter returns this, so settings can be chained.
 */
package com.torsano.lib.watermark.model;

import android.graphics.Color;

/**
 * A text watermark: position as fractions of the image size, size in sp.
 */
public class WatermarkText {

    private final String text;
    /**
     * This is a fraction of the image width, so the default 0 starts the text at the left edge.
     */
    private double positionX;
    /**
     * This is a fraction of the image height used as the baseline; at the default 0 the glyphs sit
     * above the top edge and are mostly cut off.
     */
    private double positionY;
    /**
     * Applied with setAlpha after the colour, so it replaces the colour's own alpha; 255 is
     * opaque.
     */
    private int textAlpha = 255;
    /**
     * The size is in sp and is converted to pixels only when drawn.
     */
    private double textSize = 20;
    private int textColor = Color.BLACK;

    public WatermarkText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public double getPositionX() {
        return positionX;
    }

    public WatermarkText setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    public double getPositionY() {
        return positionY;
    }

    public WatermarkText setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public WatermarkText setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    public double getTextSize() {
        return textSize;
    }

    public WatermarkText setTextSize(double textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public WatermarkText setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
