/*
 * Adapter over a private copy of the category list, with one selected position shown through the
 * row's selected state. Taps go to an AdapterView.OnItemClickListener with a null parent and the
 * position as both position and id. The listener decides what becomes selected, and
 * setCur_selected rebinds every row, so the old and new marks change together.
 */
package com.melmetro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmetro.R;
import com.melmetro.model.FrameCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the category names in the drawer and marks the selected one.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    private List<FrameCollection> mDatalist = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Position 0 is marked before anything is chosen. An index outside the list marks no row.
     */
    private int cur_selected = 0;

    /**
     * Keeps a copy, since the fragment refills its own list on a background thread.
     */
    public void setDatalist(List<FrameCollection> datalist) {
        this.mDatalist = new ArrayList<>(datalist);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setCur_selected(int cur_selected) {
        this.cur_selected = cur_selected;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mDatalist == null ? 0 : mDatalist.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView category_name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            category_name = itemView.findViewById(R.id.category_name);
        }

        public void bind(final int position) {
            category_name.setText(mDatalist.get(position).getName());
            // Selected state is set on every bind because recycled rows keep the state of their
            // previous position.
            itemView.setSelected(position == cur_selected);
            // Each bind makes a new listener that captures the bound position. For example,
            // rebinding row 2 after notifyDataSetChanged gives it a listener that reports 2.
            // mOnItemClickListener is read at click time, so a listener set after binding still
            // gets taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(null, v, position, position);
                }
            });
        }
    }
}
