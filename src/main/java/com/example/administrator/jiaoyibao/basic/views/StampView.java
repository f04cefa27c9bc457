package com.example.administrator.jiaoyibao.basic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round seal: a ring, the given text along its upper arc, and a five-pointed star in the middle
 * (or the picture given by setBitmap). Red unless told otherwise.
 */
public class StampView extends View {

    private static final int SEAL_RED = Color.parseColor("#E0201B");
    /**
     * The widest arc the text may take, in degrees.
     */
    private static final float MAX_SWEEP = 240f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Drawable centre;

    public StampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(SEAL_RED);
        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setColor(SEAL_RED);
        textPaint.setColor(SEAL_RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Colour of the ring and the star.
     */
    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        starPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows the drawable resId in the middle instead of the star.
     */
    public void setBitmap(int resId) {
        centre = ContextCompat.getDrawable(getContext(), resId);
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
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 30f;
        float radius = size / 2f - stroke;
        circlePaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        // The text, one character at a time, upright along the upper arc and centred on the top.
        int count = text.length();
        if (count > 0) {
            float step = Math.min(MAX_SWEEP / count, 35f);
            // A long name gets smaller characters, so neighbours do not overlap.
            float textSize = Math.min(radius * 0.3f, (float) Math.toRadians(step) * radius * 0.7f);
            textPaint.setTextSize(textSize);
            float baseline = cy - radius + stroke * 2 + textSize;
            for (int i = 0; i < count; i++) {
                float angle = -step * (count - 1) / 2f + step * i;
                canvas.save();
                canvas.rotate(angle, cx, cy);
                canvas.drawText(String.valueOf(text.charAt(i)), cx, baseline, textPaint);
                canvas.restore();
            }
        }

        float inner = radius * 0.32f;
        if (centre != null) {
            centre.setBounds((int) (cx - inner), (int) (cy - inner), (int) (cx + inner), (int) (cy + inner));
            centre.draw(canvas);
        } else {
            canvas.drawPath(star(cx, cy, inner), starPaint);
        }
    }

    /**
     * A five-pointed star with its top point up, outer radius r.
     */
    private static Path star(float cx, float cy, float r) {
        Path star = new Path();
        float innerR = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + 36 * i);
            float pr = i % 2 == 0 ? r : innerR;
            float x = cx + (float) (pr * Math.cos(angle));
            float y = cy + (float) (pr * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        return star;
    }
}
