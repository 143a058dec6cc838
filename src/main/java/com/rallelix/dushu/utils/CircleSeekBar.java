/*
 * Draws a round progress ring: the whole grey track first, then an orange arc whose sweep matches
 * the stored percent. setProgress clamps the value and requests a redraw.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator (download percent, 0-100): a grey ring with the done part drawn
 * clockwise from the top.
 */
public class CircleSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Values outside the range are clamped, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a tenth of the smaller side thick, but never thinner than 2 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Shrinking the oval by one stroke width keeps the stroke inside the view: at 100x100 the
        // stroke is 10, size is 90 and the oval runs from 5 to 95, so the stroke reaches 0 to 100.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setColor(Color.rgb(221, 221, 221));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(214, 144, 1));
        // The sweep starts at -90 degrees (the top) and runs clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
