/*
 * Abstract RecyclerView adapter that owns its list and turns each new list into the smallest
 * notifications it can find, using identity and content checks that subclasses supply. Subclasses
 * give a layout id per item, which also serves as the view type, and bind each bean through
 * ViewHodler's chained setters. While attached, the adapter sets a PaintDrawable as the
 * RecyclerView background; when the list is empty, that drawable paints a bitmap and optional
 * text. A registered data observer invalidates the background after structural changes so this
 * empty state is redrawn. Clicks on a row, or on views registered through setClickEvent, come back
 * to onItemClick with the bean at the holder's current position.
 */
package com.evnoto.stepenergy.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnoto.stepenergy.app.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public abstract class MyAdapter<T> extends RecyclerView.Adapter<MyAdapter.ViewHodler> {

    /**
     * Owned by the adapter and changed only through refreshData, replaceData and addMore; getData
     * returns this live list, not a copy.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * Cleared on every refreshData call, whatever the new list holds.
     */
    public HashSet<T> checkedIds = new HashSet<>();

    /**
     * Identity test used to decide whether two lists line up position by position.
     */
    public abstract boolean isItemSame(T oldItem, T newItem);

    /**
     * When this returns false for aligned items, the new item replaces the old one and only that
     * position is notified as changed.
     */
    public abstract boolean isContentSame(T oldItem, T newItem);

    /**
     * Hook run from the observer's onChanged, after every full change and after each insert,
     * remove or move.
     */
    public void onDataChange() {
        //data 被改变了 控制 emptyView的显隐
    }

    /**
     * The colour fills the whole RecyclerView background, with or without data.
     */
    public MyAdapter(int empty_color) {
        this();
        shapeDrawable.getPaint().setColor(empty_color);
    }

    /**
     * -1 means no empty-state image; draw returns before painting either the bitmap or the text.
     */
    private int bitmapId = -1;

    public MyAdapter() {
        registerAdapterDataObserver(observer);
        // Bitmaps decoded through these options come out mutable.
        options.inMutable = true;
    }

    //is the adapter empty of data.
    public final boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * A bitMapEmpty of zero or less leaves bitmapId at -1, so emptyText alone is never drawn.
     */
    public MyAdapter(String emptyText, int bitMapEmpty) {
        this();

        if (bitMapEmpty > 0) {
            this.bitmapId = bitMapEmpty;
        }
        this.emptyText = emptyText;
    }

    /**
     * Inserts, removals and moves are passed on to onChanged, so the background is invalidated and
     * the empty state can appear or disappear; range changes are only logged.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataChange();

            if (attchView != null) {
                if (attchView.getBackground() != null) {
                    final Drawable background = attchView.getBackground();
                    attchView.invalidateDrawable(background);
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

            LogUtil.log();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            LogUtil.log();
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            LogUtil.log();
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onChanged();
        }
    };


    private BitmapFactory.Options options = new BitmapFactory.Options();

    /**
     * Paints the empty state only when the bounds are non-empty, an image id is set and the list
     * is empty. The bitmap is decoded lazily and held through a weak reference; it is decoded
     * again when it was collected or recycled on detach.
     */
    private PaintDrawable shapeDrawable = new PaintDrawable(Color.TRANSPARENT) {
        @Override
        public void draw(@NonNull Canvas canvas) {
            super.draw(canvas);
            if (getBounds().isEmpty()) return;
            if (bitmapId == -1) return;
            if (!isEmpty()) return;
            final Rect bounds = getBounds();
            if (bitmapWeakReference == null || bitmapWeakReference.get() == null || bitmapWeakReference.get().isRecycled()) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(attchView.getResources(), bitmapId, options);
                bitmapWeakReference = new WeakReference<>(bitmap1);
            }

            final Bitmap bitmap = bitmapWeakReference.get();

            final RectF dstRecyclerView = new RectF(bounds);

            // The image box is inset by 30% of the shorter side. Example: 1080x1920 bounds give a
            // 324 px margin and a 432x1272 box.
            float margin = Math.min(dstRecyclerView.width(), dstRecyclerView.height()) * 0.3f;

            dstRecyclerView.inset(margin, margin);

            Matrix matrix = new Matrix();
            final RectF dstIntrinsic = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.setRectToRect(dstIntrinsic,
                    dstRecyclerView,
                    Matrix.ScaleToFit.CENTER);
            // mapRect writes the bitmap's fitted, centred rectangle back into dstRecyclerView,
            // which becomes the drawing target.
            matrix.mapRect(dstRecyclerView, dstIntrinsic);


            // The text is drawn in gray at 17sp. The image is first moved up by the text height,
            // and the text baseline then sits 10 px plus three quarters of the text height below
            // the image. The fill colour is restored afterwards because this is the drawable's own
            // paint.
            if (!TextUtils.isEmpty(emptyText)) {
                final Paint paint = getPaint();
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getActivity().getResources().getDisplayMetrics()));
                int oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                Rect rect = new Rect();
                paint.getTextBounds(emptyText, 0, emptyText.length(), rect);

                dstRecyclerView.offset(0, 0 - rect.height());

                canvas.drawText(emptyText, dstRecyclerView.centerX() - rect.centerX(), dstRecyclerView.bottom + 10 + rect.height() * 0.75f, paint);
                paint.setColor(oldColor);
            }

            canvas.drawBitmap(bitmap, null, dstRecyclerView, null);
        }
    };
    private WeakReference<Bitmap> bitmapWeakReference;
    /**
     * Recycling on detach frees the bitmap early; draw's isRecycled check decodes it again after
     * the view comes back.
     */
    private View.OnAttachStateChangeListener stateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (bitmapWeakReference == null) return;
            if (bitmapWeakReference.get() == null) return;
            if (bitmapWeakReference.get().isRecycled()) return;
            bitmapWeakReference.get().recycle();
        }
    };
    private String emptyText;

    /**
     * Chooses how to apply newList. A null or empty list clears everything. An empty current list
     * takes a full replace. Equal sizes with every pair identical only update changed content. A
     * size difference of exactly one tries a single insert or removal. All other cases take a full
     * replace.
     */
    public void refreshData(List<T> newData) {
        checkedIds.clear();
        if (newData == null || newData.isEmpty()) {
            data.clear();
            notifyDataSetChanged();
            return;
        } else {
            if (data.isEmpty()) {
                replaceData(newData);
                return;
            }
        }
        if (this.data.size() == newData.size()) {
            // The current list is non-empty at this point, so the loop runs at least once and sets
            // same before it is read.
            boolean same=false;
            for (int i = 0; i < this.data.size(); i++) {
                T oldItem = this.data.get(i);
                T newItem = newData.get(i);
                same = isItemSame(oldItem, newItem);
                if (!same) {
                    LogUtil.log("数量相同但是equals  false", oldItem, newItem);
                    break;
                }
            }

            if (!same) {
                replaceData(newData);
            } else {
                LogUtil.log("size相同,id相同");
                comprarecontent(newData);
            }

        } else if (Math.abs(newData.size() - data.size()) == 1) {
            compareData(newData);
        } else
            replaceData(newData);
    }

    /**
     * Finds one inserted or removed item by counting matching items from the front, then from the
     * back. Example: old [B,C] and new [A,B,C] give no front match, and the back scan reaches
     * index_end -1, so newData[0] is inserted at 0. Cases that match none of the three checks fall
     * back to replaceData.
     */
    private void compareData(List<T> newData) {
        ListIterator<T> oldIterator = this.data.listIterator();
        ListIterator<T> newIterator = newData.listIterator();
        boolean delete = data.size() > newData.size();

        int maxIndex = Math.min(data.size(), newData.size());
        int index_start = 0;
        while (oldIterator.hasNext() && newIterator.hasNext()) {
            if (isItemSame(oldIterator.next(), newIterator.next())) {
                if (delete) {
                    // Both iterators move together, so after k matches index_start is k, the
                    // length of the matching prefix.
                    index_start = newIterator.nextIndex();
                } else {
                    index_start = oldIterator.nextIndex();
                }
            } else {
                break;
            }
        }
        LogUtil.log("从前往后", index_start);

        // The prefix covers the whole shorter list, so the difference is the last item. Example:
        // old [A,B,C] and new [A,B] give index_start 2, so data[2] is removed.
        if (index_start == maxIndex) {
            if (delete) { //删除最后一个
                this.data.remove(index_start);
                notifyItemRemoved(index_start);
            } else { //添加最后一个
                data.add(newData.get(index_start));
                notifyItemInserted(index_start);
            }
            comprarecontent(newData);
            return;
        }

        // Both iterators are moved to their ends so the backward scan starts from each list's last
        // item.
        while (oldIterator.hasNext()) {
            oldIterator.next();
        }
        while (newIterator.hasNext()) {
            newIterator.next();
        }
        LogUtil.log(oldIterator.hasPrevious(),newIterator.hasPrevious());
        int index_end = 0;
        while (oldIterator.hasPrevious() && newIterator.hasPrevious()) {
            if (isItemSame(oldIterator.previous(), newIterator.previous())) {
                if (delete) {
                    index_end = newIterator.previousIndex();
                } else {
                    index_end = oldIterator.previousIndex();
                }
            } else
                break;
        }

        // -1 means the backward matches reached the start of the tracked list, so the difference
        // is at position 0.
        if (index_end == -1) {
            if (delete) { //删除第一个
                this.data.remove(0);
                notifyItemRemoved(0);
            } else { //添加第一个
                data.add(0, newData.get(0));
                notifyItemInserted(0);
            }
            comprarecontent(newData);
            return;
        }
        LogUtil.log("从后往前数", index_end);

        // A single gap between the prefix and the suffix is treated as the changed position at
        // index_start.
        if (index_end + index_start == maxIndex) {
            if (delete) {
                this.data.remove(index_start);
                notifyItemRemoved(index_start);
            } else {
                data.add(index_start, newData.get(index_start));
                notifyItemInserted(index_start);
            }
            comprarecontent(newData);
        } else {
            replaceData(newData);
        }
    }

    /**
     * Walks the adapter list and reads newData at the same index. Only items whose content differs
     * are replaced and notified. newData must be at least as long as data; every caller has equal
     * sizes by this point.
     */
    private void comprarecontent(List<T> newData) {
        final ListIterator<T> oldI = this.data.listIterator();
        for (; oldI.hasNext(); ) {
            final T old_next = oldI.next();
            int i = oldI.nextIndex() - 1;
            final T new_next = newData.get(i);
            if (isContentSame(old_next, new_next)) {
            } else {
                oldI.set(new_next);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Copies the elements into the owned list, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void replaceData(List<T> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void addMore(List<T> more) {
        if (more == null || more.isEmpty()) return;
        this.data.addAll(more);
        // The start is the old size. Example: 10 items plus 5 more notify range 10 with count 5.
        notifyItemRangeInserted(this.data.size() - more.size(), more.size());
    }

    public List<T> getData() {
        return data;
    }

    public abstract void bindBean(ViewHodler hodler, T bean);

    public void onItemClick(View itemView, T bean) {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // The holder acts as the listener and resolves its position only at click time, so the
        // listener stays correct after moves.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    private RecyclerView attchView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attchView = recyclerView;

        // Removing before adding keeps the listener from being registered twice when the adapter
        // is attached again.
        attchView.removeOnAttachStateChangeListener(stateChangeListener);

        attchView.addOnAttachStateChangeListener(stateChangeListener);
        attchView.setBackground(shapeDrawable);

        if (attchView.getLayoutManager() == null)
            LogUtil.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!你忘记设置 LayoutManager了!!!!");
    }

    /**
     * Returns null when the adapter is not attached; draw relies on it for the text size.
     */
    public Activity getActivity() {
        if (attchView == null) return null;
        else return ((Activity) attchView.getContext());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the background stops the drawable painting for a view that no longer belongs to
        // this adapter.
        attchView.setBackground(null);
        attchView = null;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewLayoutId and is inflated directly.
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHodler(inflate);
    }

    /**
     * Limits setTextDrawable's gravity to the four edge constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            Gravity.LEFT,
            Gravity.RIGHT,
            Gravity.TOP,
            Gravity.BOTTOM
    })
    public @interface Flags {
    }

    public abstract int getItemViewLayoutId(T data);

    @Override
    public int getItemViewType(int position) {
        // Items that return the same layout id share one pool of recycled holders.
        return getItemViewLayoutId(data.get(position));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
        }

        public ViewHodler setChecked(@IdRes int id, boolean checked) {
            final View view = itemView.findViewById(id);
            // The view must be a CheckBox; any other view type throws ClassCastException.
            final CheckBox cb = (CheckBox) view;
            cb.setChecked(checked);
            return this;
        }

        public ViewHodler setClickEvent(@IdRes int id) {
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }


        public ViewHodler addText(@IdRes int id, CharSequence text) {
            TextView view = itemView.findViewById(id);
            // The new text is the view's content description followed by text.
            view.setText(new StringBuilder(view.getContentDescription()).append(text));
            return this;
        }

        public ViewHodler setText(@IdRes int id, CharSequence text) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        public ViewHodler setHint(@IdRes int id, CharSequence text) {
            TextView view = itemView.findViewById(id);
            view.setHint(text);
            return this;
        }

        public ViewHodler setText_and_color(@IdRes int id, CharSequence text, int color) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            view.setTextColor(color);
            return this;
        }

        public ViewHodler setVisibility(@IdRes int id, int visibility) {
            itemView.findViewById(id).setVisibility(visibility);
            return this;
        }

        public ViewHodler setSlected(@IdRes int id, boolean selcted) {
            itemView.findViewById(id).setSelected(selcted);
            return this;
        }

        public ViewHodler setEnable(@IdRes int id, boolean enable) {
            itemView.findViewById(id).setEnabled(enable);
            return this;
        }


        /**
         * A drawableid of 0 clears the chosen side; the other three sides are always cleared. A
         * gravity outside the four edges leaves the TextView unchanged. mutate lets setBounds
         * change only this copy, and the rect is required because setCompoundDrawables takes the
         * drawable's own bounds.
         */
        public ViewHodler setTextDrawable(int id, int drawableid, Rect rect, @Flags int gravity) {
            Drawable left = null;
            if (drawableid != 0) {

                left = ContextCompat.getDrawable(itemView.getContext(), drawableid);
                left.mutate();
                left.setBounds(rect);
            }
            TextView tv = itemView.findViewById(id);
            switch (gravity) {
                case Gravity.LEFT:
                    tv.setCompoundDrawables(left, null, null, null);
                    break;
                case Gravity.RIGHT:
                    tv.setCompoundDrawables(null, null, left, null);

                    break;
                case Gravity.BOTTOM:
                    tv.setCompoundDrawables(null, null, null, left);

                    break;
                case Gravity.TOP:
                    tv.setCompoundDrawables(null, left, null, null);
                    break;

            }
            return this;
        }

        public ViewHodler setImage(int id, Object source) {
            ImageView imageView = itemView.findViewById(id);
            if (imageView.getContext() != null) {
                // Skips loading when the owning Activity is finishing, so Glide is not started for
                // a closing screen.
                if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isFinishing()) {
                    LogUtil.log("activity 已经消亡");
                    return this;
                }
            }
            Glide
                    .with(imageView.getContext())
                    .load(source)
                    .into(imageView);
            return this;
        }
        public ViewHodler setBackGround(int id, int source) {
            // A source of 0 removes the background instead of looking up a resource.
            if (source==0){itemView.findViewById(id).setBackground(null);}else {itemView.findViewById(id).setBackgroundResource(source);}
            return this;
        }

        public ViewHodler setImage(int id, Object source, int widthDp, int heightdp) {
            ImageView imageView = itemView.findViewById(id);
            Glide
                    .with(imageView.getContext())
                    .load(source)
                    .into(imageView);

            return this;
        }

        public ViewHodler setRoundImage(int id, Object source, int widthDp, int heightdp) {
            ImageView imageView = itemView.findViewById(id);
            Glide
                    .with(imageView.getContext())
                    .load(source)
                    .into(imageView);

            return this;
        }

        @Override
        public void onClick(View v) {
            // -1 is RecyclerView's NO_POSITION, for example while the item is being removed, and
            // would not index the list.
            if (getAdapterPosition() == -1) return;
            RecyclerView parent = (RecyclerView) itemView.getParent();
            if (parent.getAdapter() != null && parent.getAdapter() instanceof MyAdapter) {
                MyAdapter adapter = (MyAdapter) parent.getAdapter();
                // v is the view that was clicked, either the row itself or a child registered
                // through setClickEvent. The bean is read at the holder's current position.
                adapter.onItemClick(v, adapter.getData().get(getAdapterPosition()));
            } else
                LogUtil.log(String.format(Locale.CHINA, "adapter不是这个%s 的实现类", MyAdapter.class.getSimpleName()));

        }
    }
}
