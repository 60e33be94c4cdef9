/*
 * Generic RecyclerView adapter base whose data can be a List or an array. Subclasses give the
 * layout per view type, create the holder and fill it; this class inflates, binds and counts. Odd
 * positions are reported as ad rows and even ones as content. It also keeps a separate
 * DataSetObservable that callers notify by hand, apart from RecyclerView's own change
 * notifications.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.adapter.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * DataSetType must be a List or an object array, since counting and item lookup cast to one of the
 * two.
 */
public abstract class BaseRecyclerAdapter<DataSetType, DataModel, Holder extends BaseRecyclerHolder>
        extends RecyclerView.Adapter {

    public static final int AD = 0;
    public static final int CONTENT = 1;

    protected Context mContext;
    protected View itemView;

    protected DataSetType mData;

    protected OnItemClickListener onItemClickListener;
    /**
     * These observers are only told of changes through notifyListDataSetChanged; updateData and
     * loadMore do not notify them.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    protected abstract int layoutId(int viewType);

    protected abstract Holder createViewHolder(int viewType, View view);

    protected abstract void refreshView(Holder holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View convertView, int position, int viewType, int itemId, Object item);//多个条目时  分开 viewType
    }

    public BaseRecyclerAdapter(Context context, DataSetType data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Position parity picks the type: 0, 2, 4 are CONTENT and 1, 3, 5 are AD, whatever the data
     * holds.
     */
    public int getItemViewType(int position) {
        if (position % 2 != 0) {
            return AD;
        }
        return CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        refreshView((Holder) holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The field keeps only the most recently inflated row view, so it changes with every new
        // holder created.
        itemView = LayoutInflater.from(mContext).inflate(layoutId(viewType), parent, false);
        return createViewHolder(viewType, itemView);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            int size = 0;
            // Anything that is not a List is cast to Object[], so another type of data fails with
            // a ClassCastException.
            if (mData instanceof List) {
                size = ((List) mData).size();
            } else {
                size = ((Object[]) mData).length;
            }
            return size + 3;
        }
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public DataModel getItem(int position) {
        if (mData == null) {
            return null;
        }
        if (mData instanceof List) {
            return ((List<DataModel>) mData).get(position);
        }
        // Arrays are indexed directly; an index outside the array throws.
        return ((DataModel[]) mData)[position];
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole data set, null included, and redraws the list.
     */
    public void updateData(DataSetType dataSetType) {
        mData = dataSetType;
        notifyDataSetChanged();
    }

    /**
     * Appends only when both the current and the new data are Lists; otherwise nothing is added
     * but the list is still redrawn, and with null current data nothing happens.
     */
    public void loadMore(DataSetType childData) {
        if (mData != null) {
            if (childData instanceof List) {
                ((List<DataModel>) mData).addAll((List) childData);
            }
            notifyDataSetChanged();
        }
    }
}
