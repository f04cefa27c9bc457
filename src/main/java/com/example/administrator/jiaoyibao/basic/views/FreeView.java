/*
 * Moves itself by the finger's raw screen movement between touch events and clamps the new
 * position inside its parent. While the finger is down, it asks its parents not to intercept
 * touches, so a scrolling parent cannot take the gesture.
 */
package com.example.administrator.jiaoyibao.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An image the user drags with a finger, kept inside its parent.
 */
public class FreeView extends ImageView {

    private float lastX;
    private float lastY;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with the view at x 100 and the finger going from raw 300 to 320, the
                // new x is 120.
                float x = getX() + event.getRawX() - lastX;
                float y = getY() + event.getRawY() - lastY;
                View parent = (View) getParent();
                // If the view is larger than its parent, the min gives a negative value and the
                // max pins the view to 0.
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
