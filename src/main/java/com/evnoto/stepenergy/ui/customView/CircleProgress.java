/*
 * Draws a ring gauge: a full grey track, then an arc for value over maxValue starting at twelve
 * o'clock, then the number centred inside. All of it is sized to the smaller padded side of the
 * view. The setters store a value and call invalidate, and onDraw rebuilds every shape from those
 * two fields.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The home screen's step ring: a grey circle, a coloured arc for value/max from the top
 * clockwise, and the value in the middle.
 */
public class CircleProgress extends View {

    private int value;
    /**
     * Used as the full-ring value until setMaxValue is called; a max of 0 or less draws no arc at
     * all.
     */
    private int maxValue = 1000;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use this width, but onDraw reads it from bgPaint alone, so the inset is right
        // only while the two widths match.
        float stroke = dp(10);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0xFFF1F1F1);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF2DC493);
        textPaint.setColor(0xFF282828);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Negative input is clamped, so -5 shows "0" with no arc. Values above max are kept and
        // printed, but the arc stops at a full circle.
        this.value = Math.max(0, value);
        invalidate();
    }

    /**
     * Not clamped; onDraw copes with zero and negative max by drawing no arc.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
        // keep the outer edge inside the box.
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Before layout, or when padding uses up the view, the size is 0 or less; returning early
        // avoids a negative radius.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2 - half;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // For example, value 2500 and max 10000 give 0.25, a 90° sweep from -90 (the top) to 0
        // (three o'clock). Value 1500 and max 1000 are capped at 1, a full ring.
        float fraction = maxValue > 0 ? Math.min(1f, value / (float) maxValue) : 0f;
        if (fraction > 0) {
            canvas.drawArc(oval, -90, 360 * fraction, false, arcPaint);
        }
        // Text size follows the radius, so the number scales with the view.
        textPaint.setTextSize(radius * 0.45f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative and the descent positive, so subtracting their mean moves the
        // baseline until the glyphs sit centred on cy.
        canvas.drawText(String.valueOf(value), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
