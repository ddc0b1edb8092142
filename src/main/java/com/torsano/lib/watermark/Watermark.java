/*
 * Renders eagerly: the constructor copies the background and draws every text onto the copy in
 * list order. The result is therefore fixed once built, and getOutputImage only returns it.
 */
package com.torsano.lib.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.torsano.lib.watermark.model.WatermarkText;

import java.util.List;

/**
 * A copy of the background image with the texts drawn on it.
 */
public class Watermark {

    private final Bitmap outputImage;

    Watermark(Context context, Bitmap background, List<WatermarkText> texts) {
        // Copying leaves the caller's background untouched and yields the mutable bitmap a Canvas
        // needs.
        outputImage = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(outputImage);
        for (WatermarkText t : texts) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(t.getTextColor());
            paint.setAlpha(t.getTextAlpha());
            // Text size is converted from sp to pixels with the display metrics; for example, 20
            // sp at a scaled density of 2 gives 40 px.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) t.getTextSize(),
                    context.getResources().getDisplayMetrics()));
            // Positions are fractions of the output size, so x 0.5 on a 1000 px wide image draws
            // at 500 px; y is the text baseline.
            canvas.drawText(t.getText(), (float) (t.getPositionX() * outputImage.getWidth()),
                    (float) (t.getPositionY() * outputImage.getHeight()), paint);
        }
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}
