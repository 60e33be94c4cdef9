// Replaces the CityPicker fork's adapter.GridListAdapter (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

/** Cities as boxed names in a grid; a tap picks the city (InnerListener.dismiss). */
public class GridListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<City> data = new ArrayList<>();
    private InnerListener listener;

    public GridListAdapter(Context context) {
        this.context = context;
    }

    public void setInnerListener(InnerListener listener) {
        this.listener = listener;
    }

    public void setData(List<City> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        cell.setTextColor(0xFF333333);
        cell.setMaxLines(1);
        cell.setEllipsize(android.text.TextUtils.TruncateAt.END);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setStroke(Math.max(1, (int) density), 0xFFE0E0E0);
        box.setCornerRadius(4 * density);
        cell.setBackground(box);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        City city = data.get(position);
        ((TextView) holder.itemView).setText(city.getName());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.dismiss(pos, data.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
