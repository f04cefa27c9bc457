/*
 * Records a handwritten signature as finger strokes. While a finger is down, the stroke in
 * progress lives in path, and onDraw draws it live on top of the stored bitmap. When the finger
 * lifts, the stroke is painted for good into signatureBitmap through signatureCanvas, and the
 * listener hears onSigned. ensureBitmap creates the bitmap lazily, and onSizeChanged recreates it
 * at the new size with the old strokes copied in. clear wipes both the stroke and the bitmap.
 * getTransparentSignatureBitmap hands out a copy of the bitmap.
 */
package com.example.administrator.jiaoyibao.basic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad for a handwritten signature: each finger stroke is drawn in black onto a transparent
 * bitmap.
 */
public class SignatureView extends View {

    /**
     * Shared by the live stroke in onDraw and the permanent draw on ACTION_UP, so a stroke looks
     * the same before and after the finger lifts.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds only the stroke in progress; it is reset on down, up, cancel and clear, so finished
     * strokes exist only in signatureBitmap.
     */
    private final Path path = new Path();
    /**
     * Every finished stroke, on a transparent background; null until ensureBitmap first runs, and
     * always replaced together with signatureCanvas, which draws into it.
     */
    private Bitmap signatureBitmap;
    private Canvas signatureCanvas;
    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    private OnSignedListener onSignedListener;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4 dp turned into pixels for this screen, e.g. 12 px at a density of 3.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    public void setOnSignedListener(OnSignedListener listener) {
        onSignedListener = listener;
    }

    /**
     * Wipes the signature and tells the listener.
     */
    public void clear() {
        // Resetting path also drops a stroke the finger is still drawing; the bitmap may still be
        // null if the view was never sized.
        path.reset();
        if (signatureBitmap != null) {
            signatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        // The listener is told even when the pad was already empty.
        if (onSignedListener != null) {
            onSignedListener.onClear();
        }
    }

    /**
     * A copy of the signature, the size of the pad, on a transparent background.
     */
    public Bitmap getTransparentSignatureBitmap() {
        // Before the first layout this yields a 1x1 blank bitmap instead of failing on null.
        ensureBitmap();
        // The copy is immutable, so later strokes do not change a bitmap already handed out.
        return signatureBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nulling the field forces ensureBitmap to make a bitmap of the new size; the old strokes
        // are drawn at the top-left, so shrinking crops the right and bottom edges and growing
        // leaves a transparent margin.
        Bitmap old = signatureBitmap;
        signatureBitmap = null;
        ensureBitmap();
        if (old != null) {
            signatureCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    private void ensureBitmap() {
        if (signatureBitmap == null) {
            // Math.max guards against the zero width or height getWidth gives before layout, which
            // createBitmap rejects.
            signatureBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the moves of a stroke; released again
                // on up and cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: each move curves toward the midpoint between the last and the
                // new point, using the last point as the control. E.g. last (0,0) and now (10,4)
                // give a curve to (5,2). The stretch to the lift point is added by lineTo on
                // ACTION_UP.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // A touch can arrive before the view has been sized, so the bitmap may not exist
                // yet.
                ensureBitmap();
                signatureCanvas.drawPath(path, paint);
                // Reset after baking into the bitmap, so onDraw does not draw the same stroke
                // twice.
                path.reset();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSignedListener != null) {
                    onSignedListener.onSigned();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is thrown away without being saved, and the listener is not
                // told.
                path.reset();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Other actions, such as a second finger, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished strokes are drawn first, then the live stroke on top of them.
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    public interface OnSignedListener {
        /**
         * A stroke has been added.
         */
        void onSigned();

        /**
         * The pad has been wiped.
         */
        void onClear();
    }
}
