/*
 * Stand-in for com.adefruandta.spinningwheel.SpinningWheelView (not served here): a wheel of
 * equal slices, one per item, coloured in turn from the colours and labelled with the items. The
 * pointer sits at the top. rotate(maxAngle, duration, interval) turns the wheel every interval ms
 * for duration ms, by maxAngle degrees at first and slowing evenly to a stop; the listener's
 * onStopRotation then gets the item under the pointer.
 */
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SpinningWheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> items = new ArrayList<>();
    private int[] colors = {Color.LTGRAY};
    private float textSize = 40f;
    private int textColor = Color.BLACK;
    /** Where item 0's slice starts, in degrees clockwise from three o'clock. */
    private float angle;
    private boolean rotating;
    private OnRotationListener onRotationListener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<?> items) {
        this.items = items;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setWheelTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setWheelTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    public void rotate(float maxAngle, long duration, long interval) {
        if (rotating) return;
        rotating = true;
        if (onRotationListener != null) onRotationListener.onRotation();
        step(maxAngle, Math.max(1, duration / interval), 0, interval);
    }

    private void step(float maxAngle, long steps, long done, long interval) {
        angle = (angle + maxAngle * (steps - done) / steps) % 360f;
        invalidate();
        if (done + 1 < steps) {
            handler.postDelayed(() -> step(maxAngle, steps, done + 1, interval), interval);
        } else {
            rotating = false;
            if (onRotationListener != null) onRotationListener.onStopRotation(itemAtPointer());
        }
    }

    private Object itemAtPointer() {
        float sweep = 360f / items.size();
        float atPointer = ((270f - angle) % 360f + 360f) % 360f;
        return items.get((int) (atPointer / sweep) % items.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / Math.max(1, items.size());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle + i * sweep, sweep, true, paint);
            canvas.save();
            canvas.rotate(angle + (i + 0.5f) * sweep, cx, cy);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(items.get(i)), cx + r * 0.65f, cy + textSize / 3, paint);
            canvas.restore();
        }
        Path pointer = new Path();
        pointer.moveTo(cx - r / 12, cy - r - r / 12);
        pointer.lineTo(cx + r / 12, cy - r - r / 12);
        pointer.lineTo(cx, cy - r + r / 8);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }

    /** Told when a rotation starts and, with the item under the pointer, when it stops. */
    public interface OnRotationListener {
        void onRotation();

        void onStopRotation(Object item);
    }
}
