/*
 * Adapter over two parallel lists, filter types and their preview file indexes. add fills them one
 * pair at a time and removeall empties both together. Each row shows the filter's name and loads
 * its preview file through ImageLoader by a file URI. A tap finds the editor fragment by its
 * class-name tag, gives it the filter, then calls onBackPressed to pop the filter grid so the
 * editor shows again.
 */
package com.melmetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.R;
import com.melmetro.contants.AppConstants;
import com.melmetro.fragments.FullFrameViewFragment;
import com.melmetro.util_classes.GPUImageFilterTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows each filter's rendered preview, read from AppConstants.APP_SD_DIR/filtered_<index>. A tap
 * hands the filter to the editor and returns to it.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.FilterViewHolder> {

    private Context mContext;
    private ArrayList<GPUImageFilterTools.FilterType> mFilters;
    /**
     * The preview file index of each entry, parallel to mFilters.
     */
    private ArrayList<Integer> mIndexes = new ArrayList<>();

    /**
     * The previews come from the rendered files, so the image is not kept; its owner may recycle
     * it.
     */
    public FilterViewAdapter(Context context, ArrayList<GPUImageFilterTools.FilterType> filters, Bitmap image) {
        this.mContext = context;
        // mFilters is the caller's list itself, so add and removeall change it for the caller too.
        // mIndexes starts empty, and rows bind mIndexes.get(position), so every entry in mFilters
        // needs a matching index from add.
        this.mFilters = filters;
    }

    public void add(GPUImageFilterTools.FilterType type, int index) {
        mFilters.add(type);
        mIndexes.add(index);
        // Only the new last row is announced, so rows already shown are not rebound.
        notifyItemInserted(mFilters.size() - 1);
    }

    public void removeall() {
        mFilters.clear();
        mIndexes.clear();
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final GPUImageFilterTools.FilterType type = mFilters.get(position);
        holder.filter_name.setText(type.name());
        // The path must match the file rendered for that index. For example, an entry added with
        // index 3 reads APP_SD_DIR/filtered_3.
        ImageLoader.getInstance().displayImage("file://" + AppConstants.APP_SD_DIR + "/filtered_" + mIndexes.get(position), holder.filter_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = (FragmentActivity) mContext;
                FullFrameViewFragment editor = (FullFrameViewFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(FullFrameViewFragment.class.getName());
                // The filter is handed over before onBackPressed, so the editor already has it
                // when it shows again.
                editor.setFiltertoApply(type);
                // mContext must be the FragmentActivity that holds the editor, or the cast above
                // fails. Back pops the transaction that showed this grid, hiding the grid and
                // showing again the fragment it hid.
                activity.onBackPressed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView filter_image;
        TextView filter_name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filter_image = itemView.findViewById(R.id.filter_image);
            filter_name = itemView.findViewById(R.id.filter_name);
        }
    }
}
