/*
 * Fluent builder: create fixes the context and background, and loadWatermarkText appends texts in
 * drawing order. getWatermark renders them all into a new Watermark.
 */
package com.torsano.lib.watermark;

import android.content.Context;
import android.graphics.Bitmap;

import com.torsano.lib.watermark.model.WatermarkText;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects texts for one background image and builds the {@link Watermark}.
 */
public class WatermarkBuilder {

    private final Context context;
    private final Bitmap background;
    /**
     * Texts are drawn in this order, so a later text covers an earlier one where they overlap.
     */
    private final List<WatermarkText> texts = new ArrayList<>();

    private WatermarkBuilder(Context context, Bitmap background) {
        this.context = context;
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(context, background);
    }

    public WatermarkBuilder loadWatermarkText(WatermarkText text) {
        texts.add(text);
        return this;
    }

    /**
     * Each call renders again from the same background; a text added after a call appears only in
     * later results.
     */
    public Watermark getWatermark() {
        return new Watermark(context, background, texts);
    }
}
