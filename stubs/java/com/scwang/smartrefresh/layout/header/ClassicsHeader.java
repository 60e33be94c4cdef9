// Replaces SmartRefreshLayout 1.x's header.ClassicsHeader, not served at 1.x.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The strip shown above the content while it is pulled down: one centred line of state text. */
public class ClassicsHeader extends RelativeLayout {

    private final TextView title;

    public ClassicsHeader(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.GRAY);
        title.setTextSize(14);
        title.setGravity(Gravity.CENTER);
        title.setText("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    /** Set by SmartRefreshLayout as the pull state changes. */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
