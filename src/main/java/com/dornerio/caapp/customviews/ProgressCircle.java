/*
 * Square circular progress ring. onDraw paints a full ring in progressPaint, overlays an arc of
 * sweepAngle degrees in incompletePaint from the top running clockwise, then fills the inside
 * white. setProgress and setProgressValue change the arc and request a redraw, while stroke width
 * and ring colors come from the ProgressCircle styleable attributes.
 */
package com.dornerio.caapp.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dornerio.caapp.R;

public class ProgressCircle extends View {

    private final RectF arcRect = new RectF();
    private final RectF innerRect = new RectF();
    /**
     * Negated when drawing: on a Canvas 0 degrees is the right side, so -90 is the top of the
     * circle.
     */
    private int startAngle = 90;

    float sweepAngle = 0;

    Paint progressPaint;
    Paint incompletePaint;
    Paint fillPaint;

    private float strokeWidth = 10f;

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint = new Paint();
        incompletePaint = new Paint();
        fillPaint = new Paint();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ProgressCircle,
                0, 0);

        try {
            // When the attribute is absent, 30 replaces the field's initial 10.
            strokeWidth = a.getDimension(R.styleable.ProgressCircle_progressStrokeWidth, 30f);
            progressPaint.setColor(
                    a.getColor(R.styleable.ProgressCircle_progressColor, Color.argb(75, 255, 255,
                            255)));
            incompletePaint.setColor(a.getColor(R.styleable.ProgressCircle_incompleteColor,
                    Color.argb(100, 255, 255, 255)));
        } finally {
            a.recycle();
        }

        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        incompletePaint.setStrokeWidth(strokeWidth);
        incompletePaint.setStyle(Paint.Style.STROKE);
        incompletePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it
        // inside the view; width 200 and stroke 30 give a 15..185 box, radius 85, and a ring from
        // 70 to 100 out from the centre.
        arcRect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2,
                getWidth() - strokeWidth / 2);
        canvas.drawArc(arcRect, 0, 360, false, progressPaint);

        arcRect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2,
                getWidth() - strokeWidth / 2);
        canvas.drawArc(arcRect, -startAngle, sweepAngle, false, incompletePaint);

        // Insetting by a full stroke gives radius width / 2 - stroke, 70 in the example above, so
        // the white disc meets the ring's inner edge.
        innerRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getWidth() - strokeWidth);
        canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRect.width() / 2,
                fillPaint);

    }

    /**
     * Passing the width spec for both axes makes the view square, which onDraw relies on by using
     * getWidth for both axes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * The color setters do not call invalidate, so a change only shows on the next redraw.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);

    }

    public void setIncompleteColor(int color) {
        incompletePaint.setColor(color);
    }

    public void setProgress(float progress) {
        // Takes a fraction: 0.5 gives 180 degrees and 1 a full circle.
        sweepAngle = 360f * progress;
        invalidate();
    }

    public void setProgressValue(float percent) {
        // Takes whole percent, so 25 gives a 90-degree arc.
        setProgress(percent / 100f);
    }

}
