// Replaces the CityPicker fork's adapter.decoration.SectionItemDecoration (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * A title band (the section: "最近", "热门城市", "A"…) above the first row of each section, and
 * the current section's band pinned at the top of the list.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private List<City> data;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int padding;

    public SectionItemDecoration(Context context, List<City> data) {
        this.data = data == null ? new ArrayList<>() : data;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (32 * density);
        padding = (int) (16 * density);
        background.setColor(0xFFF5F5F5);
        text.setColor(0xFF999999);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<City> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    private boolean startsSection(int position) {
        return position >= 0 && position < data.size() && (position == 0
                || !data.get(position).getSection().equals(data.get(position - 1).getSection()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) {
            outRect.top = titleHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                drawTitle(c, parent, child.getTop() - titleHeight, data.get(position).getSection());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position >= 0 && position < data.size()) {
            drawTitle(c, parent, parent.getPaddingTop(), data.get(position).getSection());
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, background);
        Paint.FontMetrics fm = text.getFontMetrics();
        c.drawText(title, parent.getPaddingLeft() + padding, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2f, text);
    }
}
