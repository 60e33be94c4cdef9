// Replaces the CityPicker fork's adapter.CityListAdapter (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.adapter.decoration.GridItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list. When the list starts with the two section heads (pinyin "最近" at 0 and
 * "热门城市" at 1), those rows are grids: the recent picks (led by the located city once
 * located) and the hot cities. Every other row is one city. A tap picks (InnerListener.dismiss).
 * Locate states: 123 locating, 132 located, 321 failed.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int RECENT = 0, HOT = 1, CITY = 2;
    private static final int LOCATING = 123, SUCCESS = 132;

    private final Context context;
    private List<City> data;
    private final List<City> hotData;
    private final List<City> nearestData;
    private int locateState;
    private LocatedCity located;
    private boolean autoLocate;
    private boolean locateAsked;
    private boolean stateChanged;
    private InnerListener listener;
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<City> data, List<City> hotData, List<City> nearestData, int locateState) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.hotData = hotData == null ? new ArrayList<>() : hotData;
        this.nearestData = nearestData == null ? new ArrayList<>() : nearestData;
        this.locateState = locateState;
    }

    /** With auto, showing the recent row while locating asks the listener to locate (once). */
    public void autoLocate(boolean auto) {
        autoLocate = auto;
    }

    public void setInnerListener(InnerListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
    }

    public void updateData(List<City> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void updateLocateState(LocatedCity location, int state) {
        located = location;
        stateChanged = state != locateState;
        locateState = state;
        refreshLocationItem();
    }

    /** Redraws the recent row if the locate state changed since it was drawn. */
    public void refreshLocationItem() {
        if (stateChanged && getItemCount() > 0 && getItemViewType(0) == RECENT) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    /** Scrolls so that the first row of the section starting like index is at the top. */
    public void scrollToSection(String index) {
        if (index == null || index.isEmpty() || layoutManager == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            String section = data.get(i).getSection();
            if (section.startsWith(index.substring(0, 1))) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        String section = data.get(position).getSection();
        if (position == 0 && section.equals("最近")) {
            return RECENT;
        }
        if (position == 1 && section.startsWith("热")) {
            return HOT;
        }
        return CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        if (viewType == CITY) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, 0);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        RecyclerView grid = new RecyclerView(context);
        grid.setPadding(pad, pad / 2, pad, pad / 2);
        grid.setNestedScrollingEnabled(false);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.addItemDecoration(new GridItemDecoration(3, (int) (10 * density)));
        GridListAdapter adapter = new GridListAdapter(context);
        grid.setAdapter(adapter);
        grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(grid) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == CITY) {
            City city = data.get(position);
            ((TextView) holder.itemView).setText(city.getName());
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.dismiss(pos, data.get(pos));
                }
            });
            return;
        }
        GridListAdapter adapter = (GridListAdapter) ((RecyclerView) holder.itemView).getAdapter();
        adapter.setInnerListener(listener);
        if (type == HOT) {
            adapter.setData(hotData);
            return;
        }
        List<City> recent = new ArrayList<>();
        if (locateState == SUCCESS && located != null) {
            recent.add(located);
        }
        recent.addAll(nearestData);
        adapter.setData(recent);
        if (autoLocate && locateState == LOCATING && !locateAsked && listener != null) {
            locateAsked = true;
            listener.locate();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
