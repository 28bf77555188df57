// Stand-in for com.txusballesteros.widgets.FitChart (FitChart library, not served).
// A plain ring chart: a grey back ring, then the values as arcs laid one after another clockwise
// from the top, each sweeping its share of the range maxValue - minValue; nothing past a full turn
// is drawn. It does not animate.
package com.txusballesteros.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FitChart extends View {
    private static final int BACK_COLOR = 0xFFE0E0E0;

    private final List<FitChartValue> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float minValue = 0f;
    private float maxValue = 100f;

    /** Inflated from the app's layouts. */
    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kotlin callers set minValue and maxValue as properties, which needs the getters. */
    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValues(Collection<FitChartValue> values) {
        setValues(values, true);
    }

    /** The stand-in draws the final state at once, whatever animate says. */
    public void setValues(Collection<FitChartValue> values, boolean animate) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        ring.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        paint.setColor(BACK_COLOR);
        canvas.drawArc(ring, 0f, 360f, false, paint);

        float sum = 0f;
        for (FitChartValue value : values) {
            float from = fraction(sum);
            sum += value.getValue();
            float to = fraction(sum);
            if (to > from) {
                paint.setColor(value.getColor());
                canvas.drawArc(ring, -90f + 360f * from, 360f * (to - from), false, paint);
            }
        }
    }

    /** Where a running total lies on the ring, 0 to 1. */
    private float fraction(float total) {
        float range = maxValue - minValue;
        if (range <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (total - minValue) / range));
    }
}
