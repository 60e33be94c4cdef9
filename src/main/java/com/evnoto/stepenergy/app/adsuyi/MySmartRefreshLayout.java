/*
 * Preconfigures SmartRefreshLayout for pull-to-refresh and load-more. Both constructors run init,
 * which sets drag damping, overscroll bounce and drag, a 300 ms rebound and the classic header and
 * footer. finish lets callers end either operation with one call keyed by a type constant.
 */
package com.evnoto.stepenergy.app.adsuyi;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public static final int TYPE_FRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDragRate(0.5f); // 显示下拉高度/手指真实下拉高度=阻尼效果
        setEnableOverScrollBounce(true);//是否启用越界回弹
        setReboundDuration(300);//回弹动画时长（毫秒）
        setEnableOverScrollDrag(true);
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
        // With false, the content stays touchable while a refresh or load-more is in progress.
        setDisableContentWhenRefresh(false);
        setDisableContentWhenLoading(false);
    }

    /**
     * TYPE_FRESH ends a refresh and ignores noMore. TYPE_LOAD_MORE ends a load-more with zero
     * delay and passes noMore on to mark that no further data exists. Any other type does nothing.
     */
    public void finish(int type, boolean success, boolean noMore) {
        if (type == TYPE_FRESH) {
            finishRefresh(success);
        } else if (TYPE_LOAD_MORE == type) {
            finishLoadMore(0, success, noMore);
        }
    }
}
