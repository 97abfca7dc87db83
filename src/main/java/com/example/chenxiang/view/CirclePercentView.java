/*
 * Draws a square ring centred in the view: a faint white full circle as the track and a yellow arc
 * from twelve o'clock that sweeps 3.6 degrees per percent, both with an 8 dp stroke.
 */
package com.example.chenxiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to the given percentage.
 */
public class CirclePercentView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(stroke);
        fillPaint.setColor(Color.rgb(255, 214, 102));
        setClickable(true);
    }

    /** Percentage from 0 to 100. */
    public void setPercent(float percent) {
        this.percent = percent;
        // Requests a redraw, so the new fill shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insets the square by half the stroke so the ring's outer edge stays inside the view: a
        // 200 by 300 view with a 16 px stroke gets the bounds 8, 58, 192, 242.
        bounds.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawOval(bounds, trackPaint);
        // -90 starts at the top because Android measures angles from three o'clock; 25 percent
        // sweeps 90 degrees clockwise.
        canvas.drawArc(bounds, -90, 360 * percent / 100, false, fillPaint);
    }
}
