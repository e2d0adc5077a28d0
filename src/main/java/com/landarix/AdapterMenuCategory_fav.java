/*
 * Binds a list of Image objects to rows inflated from item_menu_category and writes each item's
 * name into the row's TextView. The caller builds the adapter with the list and then registers a
 * listener. When a row is tapped, the item is looked up again by the holder's current position,
 * and the view, item and position go to that listener. The list is kept by reference, so later
 * changes to it reach the rows only when the RecyclerView rebinds them.
 */
package com.landarix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists subjects by name; a tap hands the item and its position to the OnItemClickListener.
 */
public class AdapterMenuCategory_fav extends RecyclerView.Adapter<AdapterMenuCategory_fav.ViewHolder> {

    private Context ctx;
    private List<Image> items;
    /**
     * Null until setOnItemClickListener is called, so taps before that do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Image obj, int pos);
    }

    public AdapterMenuCategory_fav(Context context, List<Image> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout parameters are resolved against it.
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_menu_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Image obj = items.get(position);
        holder.name.setText(obj.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Read when the tap happens rather than taken from the bound position, because
                    // a recycled holder is rebound to other rows.
                    int pos = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(view, items.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
