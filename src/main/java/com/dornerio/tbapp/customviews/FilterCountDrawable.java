/*
 * Draws a number badge over a menu icon's bounds. setCount turns the number into the text to show,
 * the offset and size setters tune placement, and draw paints a filled circle with the number
 * centred in it. Every setter calls invalidateSelf so the host view redraws.
 */
package com.dornerio.tbapp.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dornerio.tbapp.R;

/** Badge layer of a menu icon: the count in a small circle at the top right, nothing at 0. */
public class FilterCountDrawable extends Drawable {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String count = "";
    private int offsetX;
    private int offsetY;
    private int textOffset;

    public FilterCountDrawable(Context context) {
        circlePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ten scaled pixels, so the text follows the user's font-size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** A badge in the given colour. */
    public FilterCountDrawable(Context context, int color) {
        this(context);
        circlePaint.setColor(color);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidateSelf();
    }

    /** Moves the badge by x, y pixels from the top right corner. */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidateSelf();
    }

    /** Moves the count's text down by dy pixels within the badge. */
    public void setTextOffset(int dy) {
        textOffset = dy;
        invalidateSelf();
    }

    public void setCount(int count) {
        // Zero and negative counts store an empty text, which draw treats as nothing to show.
        this.count = count > 0 ? String.valueOf(count) : "";
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty()) return;
        Rect bounds = getBounds();
        // Example: 48 by 48 bounds at the origin give radius 12 and a centre at (36, 12), so
        // before offsets the circle touches the top and right edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius + offsetX;
        float cy = bounds.top + radius + offsetY;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the circle's centre.
        canvas.drawText(count, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2 + textOffset, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, since only the circle is painted and the rest of the bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
