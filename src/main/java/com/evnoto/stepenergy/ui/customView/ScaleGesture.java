/*
 * Passes each touch event to the platform's scale detector and gesture detector, and caches the
 * latest scale factor and focus point so the listener can read them back from this object inside
 * its callbacks. A double tap resets the cached factor to 1 and moves the focus to the tap point.
 * Every ACTION_UP also calls actionUp, after both detectors have seen the event. The owning view
 * must route all of its touch events through onTouchEvent, or pinches and taps are missed.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * One detector for a zoomable image: pinch scaling, double tap, scroll and fling, reported to a
 * single listener. Scrolls and flings are not reported while a pinch is under way.
 */
public class ScaleGesture {

    public interface OnScaleGestureListener {
        boolean onScaleBegin(ScaleGesture gesture);

        boolean onScale(ScaleGesture gesture);

        void onScaleEnd(ScaleGesture gesture);

        void actionUp();

        boolean onDoubleTap(MotionEvent event);

        boolean onScroll(MotionEvent event, float distanceX, float distanceY);

        boolean onFling(MotionEvent downEvent, MotionEvent event, float velocityX, float velocityY);
    }

    private final OnScaleGestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Starts at 1, so a read before any gesture means no change of scale.
     */
    private float scaleFactor = 1f;
    private float focusX;
    private float focusY;

    /**
     * The same handler goes to both detectors, so their callbacks run on one thread.
     */
    public ScaleGesture(Context context, OnScaleGestureListener listener, Handler handler) {
        this.listener = listener;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // The values are cached before the listener runs, so its calls to the getters
                // return this event's scale and focus.
                update(detector);
                return ScaleGesture.this.listener.onScaleBegin(ScaleGesture.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                update(detector);
                return ScaleGesture.this.listener.onScale(ScaleGesture.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                update(detector);
                ScaleGesture.this.listener.onScaleEnd(ScaleGesture.this);
            }
        }, handler);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returns true to mark the down as handled; gestureDetector's result is ignored
                // anyway, since onTouchEvent always returns true.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Reset to 1 so a listener reading getScaleFactor during a double tap sees no
                // pinch scale. The focus becomes the tap point, which the listener can zoom
                // around.
                scaleFactor = 1f;
                focusX = e.getX();
                focusY = e.getY();
                return ScaleGesture.this.listener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers are pinching, the move is dropped, so panning does not fight
                // the scale change.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                return ScaleGesture.this.listener.onScroll(e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The listener gets the down event as well as the current one, unlike onScroll,
                // which only passes the current event.
                return ScaleGesture.this.listener.onFling(e1, e2, velocityX, velocityY);
            }
        }, handler);
    }

    private void update(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
    }

    /**
     * The scale change since the last onScale (1 for a double tap).
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first, so isInProgress is already up to date when the gesture
        // detector's scroll and fling callbacks check it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The masked action keeps pointer-index bits from hiding ACTION_UP. ACTION_UP comes only
        // when the last finger lifts, so actionUp fires once per gesture, and it does not fire for
        // ACTION_CANCEL.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.actionUp();
        }
        // Always true, so the view keeps getting the rest of the event sequence.
        return true;
    }
}
