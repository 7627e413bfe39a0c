/*
 * Draws a Volley network image clipped to a circle, with an optional ring border. onSizeChanged
 * rebuilds the clip path; onDraw clips, lets the parent draw the image, then strokes the border.
 */
package com.dornerio.tbapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** A network image shown as a circle. */
public class NetworkCircularImageView extends NetworkImageView {

    private final Path circle = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NetworkCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // Centered, with radius half the shorter side; e.g. 200x100 gives center (100, 50) and
        // radius 50.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        // A new Paint has stroke width 0, so the border shows only after setBorderWidth sets a
        // positive width.
        if (border.getStrokeWidth() > 0) {
            // The radius shrinks by half the stroke so the ring stays inside the view; e.g. width
            // 100 and stroke 4 give radius 48.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - border.getStrokeWidth()) / 2f, border);
        }
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(width);
        invalidate();
    }
}
