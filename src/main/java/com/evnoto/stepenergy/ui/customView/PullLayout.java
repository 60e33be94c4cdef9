/*
 * A vertical layout that wraps a SwipeRefreshLayout around its own RecyclerView and places a
 * footer row, with an icon and text, just below it and off screen. Pulling up past the end of the
 * list scrolls this layout to reveal the footer. On release, scrollY decides whether the footer
 * springs back, settles at its height to load more, or is pushed back to that height.
 * onScrollChanged maps scrollY to a flag, redraws the footer and reports to EventListener, and the
 * caller ends a load with endRefreshing.
 */
package com.evnoto.stepenergy.ui.customView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnoto.stepenergy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *      desc: 下拉刷新视图.
 *          添加视图请引用 {@link PullLayout#getRecyclerView()}
 *          刷新完毕请引用
 *          {@link PullLayout#endRefreshing()}
 * </pre>
 */
public class PullLayout extends LinearLayout implements NestedScrollingParent, SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener {
    /** 正常状态*/
    public final static int NORMARL = 1, MOVING = 2, REFRESHING = 3, RELEASE = 4;
    /**
     * Footer height in dp; in pixels it is also the scrollY at which a load starts.
     */
    private static final int HEIGHT = 50;
    /**
     * Length in ms of every spring-back animation.
     */
    private static final int DURATION = 350;
    private static final String LOAD_COMPLETE = "已全部加载完毕";
    /**
     * Static, so the text and icon for each flag are shared by all instances; NORMARL maps to
     * empty text and no icon.
     */
    private static SparseArray<String> array = new SparseArray<>();
    private static SparseIntArray drawables = new SparseIntArray();
    /**
     * -1 until the first scroll change sets a real flag.
     */
    private int flag = -1;
    /**
     * 50dp in pixels, for example 150 at density 3.
     */
    private int sHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT, getResources().getDisplayMetrics());
    /**
     * Animates the "offsety" property, which reaches setOffsety by name; startAniOffset sets its
     * values before each run.
     */
    ObjectAnimator animator;
    private ImageView imageView;
    private TextView des;
    /**
     * Last animated value applied by setOffsety.
     */
    private int offsety;
    private EventListener listener;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NestedScrollingParentHelper parentHelper;
    private ObjectAnimator img_rotation;

    /**设置最大拉动以及释放高度为加载高度的n倍*/
    private int facotor = 3;

    static {
        array.put(NORMARL, "");
        drawables.put(NORMARL,0);
        array.put(MOVING, "上拉加载更多");
        drawables.put(MOVING, R.drawable.pullup_icon_big);
        array.put(REFRESHING, "正在刷新...");
        drawables.put(REFRESHING,R.drawable.refreshing);
        array.put(RELEASE, "释放刷新");
        drawables.put(RELEASE,R.drawable.pulldown_icon_big);
    }

    @IntDef({NORMARL, MOVING, REFRESHING, RELEASE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FLAGS{}

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setNestedScrollingEnabled(this, true);
        setOrientation(VERTICAL);
        // Placeholder values; startAniOffset replaces them before every run.
        animator = ObjectAnimator.ofInt(this, "offsety", 0, 1);
        animator.setDuration(DURATION);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setOnChildScrollUpCallback(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView);
        // The list fills this layout's full height, so the footer added after it lies below the
        // visible area until this layout scrolls.
        addView(refreshLayout, new LinearLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp20, dp20));
        des = new TextView(context);
        des.setTextSize(15);
        des.setGravity(Gravity.CENTER);
        des.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams textLayouLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // The gap between the icon and the text equals one text size.
        textLayouLayoutParams.leftMargin = (int) des.getTextSize();
        linearLayout.addView(des, textLayouLayoutParams);
        addView(linearLayout, new LinearLayout.LayoutParams(-1, getsHeight()));
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // Telling SwipeRefreshLayout that the child can still scroll up stops the pull-down
        // gesture from starting while a load-more runs.
        return flag == REFRESHING;
    }

    @Override
    public void onRefresh() {
        if (listener == null) {
            return;
        }
        // Events are delivered only while recyclerView is still inside refreshLayout, a check
        // repeated before every listener call.
        if (recyclerView.getParent() != refreshLayout) {
            return;
        }
        listener.onRefresh(refreshLayout, recyclerView, PullLayout.this);
    }

    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private int getsHeight() {
        return sHeight;
    }

    private boolean canLoadmore() {
        return (listener != null && listener.canLoadMore());
    }

    // Public, so that the animator's "offsety" property finds this setter.
    public void setOffsety(int offsety) {
        if (recyclerView.getParent() != refreshLayout) {
            return;
        }
        // Each step scrolls by the change between successive animated values: animating -60 to 0
        // from a baseline of -60 scrolls by -60 in total, moving scrollY from 160 to 100.
        if (this.offsety == 10101) {
            this.offsety = offsety;
        } else {
            int dis = this.offsety - offsety;
            this.offsety = offsety;
            scrollBy(0, dis);
        }
    }

    public void endRefreshing() {
        if (flag != REFRESHING) {
            return;
        }
        // Animating from -scrollY to 0 scrolls back by scrollY, which hides the footer.
        startAniOffset(-getScrollY(), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.end();
        if (img_rotation != null) {
            img_rotation.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            // Footer placement and all scrolling rely on vertical orientation, so any other value
            // throws.
            throw new IllegalArgumentException("操作有毒");
        }
        super.setOrientation(orientation);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // No nested scroll is taken while a load-more or a pull-down refresh is running, and only
        // purely vertical scrolls are accepted.
        if (flag == REFRESHING || refreshLayout.isRefreshing()) {
            return false;
        }
        if (axes != ViewCompat.SCROLL_AXIS_VERTICAL) {
            return false;
        }
        return true;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
        int sy = getScrollY();
        int eheight = getsHeight();
        // Runs on release and only when the footer shows; with a 100px footer, 60 springs back to
        // 0, exactly 100 starts a load, and 160 animates back to 100.
        if (sy > 0) {
            if (!canLoadmore()) {
                // When there is nothing more to load, the footer is always hidden again.
                startAniOffset(-sy, 0);
                return;
            }
            if (sy < eheight) {
                // 回推原位置
                startAniOffset(-sy, 0);
            } else if (sy == eheight) {
                flag = REFRESHING;
                setDes(array.get(flag));
                if (listener == null) {
                    return;
                }
                if (recyclerView.getParent() != refreshLayout) {
                    return;
                }
                listener.onEvent(flag, recyclerView, PullLayout.this);
            } else {
                // 滑出拖宽,推回刷新距离
                startAniOffset(eheight - sy, 0);
            }
        }
    }

    void startAniOffset(int start, int end) {
        // Any running spring-back is cancelled and the icon rotation stopped before the new run.
        animator.cancel();
        if (img_rotation != null) {
            img_rotation.end();
        }
        // 标记下一次动画回调只记录起始值,不滚动
        offsety = 10101;
        animator.setIntValues(start, end);
        animator.start();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only overscroll past the end of the list is taken, damped by how much footer already
        // shows: with h at 300, scrollY 150 gives scale 0.5, so a 20px finger move scrolls 10, and
        // the scale reaches 0 at scrollY 300.
        if (dyUnconsumed > 0) {
            float h = getsHeight() * facotor;
            float scale = 1.0f - getScrollY() / h;
            scrollBy(0, (int) (dyUnconsumed * scale));
        }
    }

    private void setDes(CharSequence cs) {
        // When nothing more can be loaded, the text and icon always show the completion state and
        // the rotation is left untouched.
        des.setText(canLoadmore() ? cs : LOAD_COMPLETE);
        setDrawable(canLoadmore() ? drawables.get(flag) : R.drawable.refresh_succeed);
        // The rotation animator is created once: one linear turn per second, repeating until it is
        // ended.
        if (img_rotation == null) {
            img_rotation = ObjectAnimator.ofFloat(imageView, View.ROTATION, new float[]{0, 360});
            img_rotation.setDuration(1000);
            img_rotation.setInterpolator(null);
            img_rotation.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!canLoadmore()) {
            return;
        }
        if (flag == REFRESHING) {
            img_rotation.start();
        } else {
            img_rotation.end();
        }
    }

    private void setDrawable(int drawableRes){
        imageView.setImageResource(drawableRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When there is nothing to load, the completion text is set once and no flag or event is
        // produced.
        if (!canLoadmore()) {
            if (!TextUtils.equals(des.getText(), LOAD_COMPLETE)) {
                setDes(null);
            }
            return;
        }
        int cfalg = flag;
        int sy = getScrollY();
        // Landing exactly on the footer height during a spring-back means a load is starting;
        // reaching it by hand means a release would start one.
        if (sy == getsHeight()) {
            if (animator.isRunning()) {
                flag = REFRESHING;
            } else {
                flag = RELEASE;
            }
        } else if (sy > getsHeight()) {
            flag = RELEASE;
        } else if (sy < getsHeight() && sy > 0) {
            flag = MOVING;
        } else {
            flag = NORMARL;
        }
        // The listener hears every scroll change, but the footer is redrawn only when the flag
        // changes.
        if (listener != null && recyclerView.getParent() == refreshLayout) {
            listener.onEvent(flag, recyclerView, PullLayout.this);
        }
        if (cfalg != flag) {
            setDes(array.get(flag));
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int sy = getScrollY();
        // While the footer shows and the finger moves back down, this layout takes the scroll
        // first, clamped so that scrollY stops at 0: scrollY 30 with dy -50 consumes only -30.
        if (sy > 0 && dy < 0) {
            int ddy = 0;
            if (sy + dy < 0) {
                ddy = -sy;
            } else {
                ddy = dy;
            }
            consumed[1] = ddy;
            scrollBy(0, ddy);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are never consumed, so the list flings normally.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Implemented by the caller: onEvent gets the flag after each scroll change and when a load
     * starts, onRefresh gets the pull-down refresh, and canLoadMore decides whether the footer can
     * load at all.
     */
    public interface EventListener {
        /**
         * @param flag
         *         {@link PullLayout#NORMARL} 普通状态
         *         {@link PullLayout#MOVING} 滑动触顶状态
         *         {@link PullLayout#REFRESHING} 刷新状态
         *         {@link PullLayout#RELEASE} 释放刷新状态
         */
        void onEvent(int flag, RecyclerView temp, PullLayout parent);

        void onRefresh(SwipeRefreshLayout refreshLayout, RecyclerView temp, PullLayout parent);

        boolean canLoadMore();
    }
}
