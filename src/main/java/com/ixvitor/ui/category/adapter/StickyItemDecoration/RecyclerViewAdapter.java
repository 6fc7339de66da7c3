/*
 * Subclasses supply a layout for each view type and fill rows. Each row's view type comes from its
 * entity, the layout for that type is inflated, and bindData gets the entity's payload. A click
 * passes the payload and the holder's current position to the listener.
 */
package com.ixvitor.ui.category.adapter.StickyItemDecoration;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.ui.category.adapter.StickyItemDecoration.callback.OnItemClickListener;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.holder.RecyclerViewHolder;

import java.util.List;

/**
 * Adapter over StickyHeadEntity rows: the view type is the entity's item type, the layout comes
 * from getItemLayoutId and bindData fills a row with the entity's data.
 */
public abstract class RecyclerViewAdapter<T, E extends StickyHeadEntity<T>> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * The list passed in is kept as it is, so later changes to it show only after the adapter is
     * notified.
     */
    private final List<E> mData;
    private OnItemClickListener<T> itemClickListener;

    public RecyclerViewAdapter(List<E> data) {
        this.mData = data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int viewType, int position, T item);

    public List<E> getData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type is the view type, so the head type given to the decoration and to
        // FullSpanUtil must be one of these values.
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final T item = mData.get(position).getData();
        bindData(holder, holder.getItemViewType(), position, item);
        // A new listener is set on each bind. The item is captured at bind time, but the position
        // is read at click time, so it stays current after moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at click time, so a listener set after binding still gets clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
