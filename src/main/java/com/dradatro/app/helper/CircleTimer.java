/*
 * Draws a countdown ring: a grey full circle, a coloured arc whose sweep is currentProgress over
 * maxProgress, and the current number in the centre. Each setter stores its value and calls
 * invalidate, so onDraw reads the latest state.
 */
package com.dradatro.app.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.app.Constant;

/** The seconds left of a question: an arc of the time left with the seconds in its middle. */
public class CircleTimer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * maxProgress starts at 1, so a draw before setMaxProgress does not divide by zero.
     */
    private int maxProgress = 1, currentProgress;
    private int progressColor = Color.parseColor(Constant.PROGRESS_COLOR), textColor = progressColor;

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void SetTimerAttributes(int progressColor, int textColor) {
        this.progressColor = progressColor;
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width and the oval is inset by one stroke on each side, so
        // the whole ring stays inside the view.
        float stroke = getWidth() / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(progressColor);
        // Starts at the top (-90 degrees) and sweeps clockwise. With a max of 30 and 15 left, the
        // arc covers 180 degrees.
        canvas.drawArc(oval, -90, 360f * currentProgress / maxProgress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(getHeight() / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting ascent and descent and then halving puts the text's
        // visual centre on the view's vertical centre.
        canvas.drawText(String.valueOf(currentProgress), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
