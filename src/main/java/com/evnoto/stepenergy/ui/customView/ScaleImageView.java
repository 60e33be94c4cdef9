/*
 * Shows an image that the user can pinch-zoom and double-tap zoom by changing the image matrix,
 * and can pan or fling by scrolling the view itself. Touches go to a ScaleGesture helper, which
 * calls back into gestureListener. Before each pan or fling, getScrollRange rebuilds the scroll
 * limits in ranges from the current matrix. Flings run on a ScrollerCompat that computeScroll
 * moves forward frame by frame. The public init runnable resets the view to a fit-centred image at
 * scroll 0,0, and it needs a laid-out view so that the width and height are real.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

public class ScaleImageView extends AppCompatImageView {
    ScaleGesture gesture;
    ScrollerCompat scrollerCompat;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // MATRIX scale type is needed so that the setImageMatrix calls below actually change how
        // the image is drawn.
        setScaleType(ScaleType.MATRIX);
        // Field initializers run before the constructor body, so handler and gestureListener are
        // already set when they are passed here.
        gesture = new ScaleGesture(context, gestureListener, handler);
        scrollerCompat = ScrollerCompat.create(context);
    }

    public ScaleImageView(Context context) {
        this(context, null);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * The view calls this while drawing. The position is read before computeScrollOffset moves the
     * scroller, so each frame applies the previous step's position.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int computeX = scrollerCompat.getCurrX();
        int computeY = scrollerCompat.getCurrY();
        if (scrollerCompat.computeScrollOffset()) {
            // The sign picks which limit to test: a positive X is checked against the right limit
            // ranges[1], and zero or negative against the left limit ranges[0]; past either, the
            // fling just stops being applied.
            if (Integer.signum(computeX) > 0) {
                if (computeX > ranges[1]) {
                    return;
                }
            } else {
                if (computeX < ranges[0]) {
                    return;
                }
            }
            // A scrollTo that changes the position already invalidates and so brings another
            // computeScroll. Only an unchanged position needs an explicit frame request to keep
            // the fling going.
            if (computeX == scrollX && computeY == scrollY) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            scrollTo(computeX, computeY);
        }
    }

    Handler handler = new Handler();
    /**
     * Fits the drawable bounds into the view, centred. For example, bounds of 1000x500 in a
     * 500x500 view give scale 0.5 and a 500x250 image moved down by 125.
     */
    public Runnable init = new Runnable() {
        @Override
        public void run() {
            if (getDrawable() == null) {
                return;
            }
            scrollerCompat.abortAnimation();
            scrollTo(0, 0);
            Matrix matrix = new Matrix();
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            Drawable drawable = getDrawable();
            matrix.setRectToRect(new RectF(drawable.getBounds()), new RectF(rect), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    };
    /**
     * Scroll limits in the order minX, maxX, minY, maxY, in pixels, refilled by getScrollRange.
     */
    int[] ranges = new int[4];

    /**
     * Derives the limits from the scale (arr[0], arr[4]) and translation (arr[2], arr[5]); skew is
     * ignored. Example: scale 2, drawable width 400, view width 500, transX -50 gives min -50 and
     * max max(0, 800-500-50) = 250.
     */
    private void getScrollRange() {
        if (getDrawable() == null) {
            return;
        }
        getfloats();
        Rect rectF = getDrawable().getBounds();
        float height = arr[4] * rectF.height();
        float width = arr[0] * rectF.width();
        ranges[0] = Math.round(Math.min(arr[2], 0));
        ranges[1] = Math.round(Math.max(0, width - getWidth() + arr[2]));
        ranges[2] = Math.round(Math.min(arr[5], 0));
        ranges[3] = Math.round(Math.max(0, height - getHeight() + arr[5]));
    }

    /**
     * Shared buffer reused for every read, in Matrix.getValues order.
     */
    float[] arr = new float[9];

    float[] getfloats() {
        getImageMatrix().getValues(arr);
        return arr;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling, the pending init and every handler message, including the long-delayed
        // scale marker, before the view leaves the window.
        scrollerCompat.abortAnimation();
        removeCallbacks(init);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    ScaleGesture.OnScaleGestureListener gestureListener = new ScaleGesture.OnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGesture gesture) {
            // A delay of Integer.MAX_VALUE ms means the message is effectively never delivered.
            // Its presence, seen through hasMessages(0), marks a scale in progress until ACTION_UP
            // removes it.
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, Integer.MAX_VALUE);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGesture gesture) {
            float scaleFactor = gesture.getScaleFactor();
            Matrix matrix = new Matrix(getImageMatrix());
            // The focus is in view coordinates, but the matrix works in unscrolled content space,
            // so the scroll offset is added. Focus 100 with scrollX 50 pivots at 150.
            matrix.postScale(scaleFactor, scaleFactor, gesture.getFocusX() + getScrollX(), gesture.getFocusY() + getScrollY());
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGesture gesture) {
        }

        @Override
        public void actionUp() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Matrix matrix = new Matrix(getImageMatrix());
            float s = 1.5f;
            // There is no upper limit, so repeated double taps multiply the zoom: 1.5, 2.25, 3.375
            // and so on.
            matrix.postScale(s, s, gesture.getFocusX() + getScrollX(), gesture.getFocusY() + getScrollY());
            setImageMatrix(matrix);
            return false;
        }

        // A positive distance means the finger moved left or up, so the content scrolls right or
        // down. Example: scrollX 240, distanceX 20 and ranges[1] 250 give x 260, which is clamped
        // to 250.
        @Override
        public boolean onScroll(MotionEvent event, float distanceX, float distanceY) {
            getScrollRange();
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int x = scrollX + Math.round(distanceX);
            int y = scrollY + Math.round(distanceY);
            //left
            if (Math.signum(distanceX) < 0) {//手势往右,点在左侧
                // Already at the horizontal edge in the drag direction, the view lets the parent
                // intercept and declines the event, so an enclosing pager can take over.
                if (scrollX <= ranges[0]) {//最左侧,让父view处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (x < ranges[0]) {//不能超出最左侧
                    x = ranges[0];
                }
            } else if (Math.signum(distanceX) > 0) {//点在右侧
                if (scrollX >= ranges[1]) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (x > ranges[1]) {
                    x = ranges[1];
                }
            }
            //top
            if (Math.signum(distanceY) < 0) {//点在上方
                if (y < ranges[2]) {
                    y = ranges[2];
                }
            } else {//点在下方
                if (y > ranges[3]) {
                    y = ranges[3];
                }
            }
            scrollTo(x, y);
            //消耗事件
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent event, float velocityX, float velocityY) {
            getScrollRange();
            //属于移动
            scrollerCompat.fling(getScrollX(), getScrollY(), Math.round(-velocityX), Math.round(-velocityY), ranges[0], ranges[1], ranges[2], ranges[3]);
            ViewCompat.postInvalidateOnAnimation(ScaleImageView.this);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down stops a running fling.
                if (!scrollerCompat.isFinished()) {
                    scrollerCompat.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the scale-in-progress marker posted in onScaleBegin.
                handler.removeMessages(0);
                break;
        }
        // Without a drawable there is nothing to zoom or pan, so default ImageView touch handling
        // applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        return gesture.onTouchEvent(event);
    }

}
