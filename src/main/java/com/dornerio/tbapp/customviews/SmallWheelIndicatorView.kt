/*
 * Draws a full grey ring, then each added item as a coloured arc, one after another clockwise from
 * the top.
 */
package com.dornerio.tbapp.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A small progress wheel: a grey ring, with its arcs drawn over the filled share of it. */
class SmallWheelIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val items = ArrayList<WheelIndicatorStyle>()
    private var filledPercent = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
    private val bounds = RectF()

    fun addWheelIndicatorItem(item: WheelIndicatorStyle) {
        items.add(item)
        invalidate()
    }

    fun setFilledPercent(percent: Float) {
        filledPercent = percent
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A 4 px inset keeps the 6 px stroke, half of which falls outside the arc's path, inside
        // the view.
        bounds.set(4f, 4f, width - 4f, height - 4f)
        paint.color = Color.LTGRAY
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        var start = -90f
        for (item in items) {
            // filledPercent runs from 0 to 100: weights 0.5 and 0.25 at 80 give sweeps of 144 and
            // 72 degrees, with the second starting at 54.
            val sweep = 360f * item.weight * filledPercent / 100f
            paint.color = item.color
            canvas.drawArc(bounds, start, sweep, false, paint)
            start += sweep
        }
    }
}
