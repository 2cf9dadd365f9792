/*
 * Adapter that narrows a shared flat list of StaggeredModel entries down to one category's frames
 * and shows each one as a thumbnail. setSelected_cat rebuilds mShownlist from mMainlist on every
 * call, so changes to the main list appear only after the next call. A tap passes the model to
 * LandingActivity.showFragment, which always opens a fresh editor for a model.
 */
package com.melmetro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetro.R;
import com.melmetro.activities.LandingActivity;
import com.melmetro.fragments.FullFrameViewFragment;
import com.melmetro.model.StaggeredModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the thumbnails of the selected category from the flat list of headers and frames. A tap
 * opens that frame in the editor.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.FrameViewHolder> {

    private Context mContext;
    private List<StaggeredModel> mMainlist;
    private List<StaggeredModel> mShownlist = new ArrayList<>();

    public SimpleAdapter(Context context, List<StaggeredModel> mainlist) {
        this.mContext = context;
        // The main list is held by reference and is only read here.
        this.mMainlist = mainlist;
    }

    /**
     * Keeps the frames of the named category. The header is the entry whose own position equals
     * its mFrametypeCount, and it is left out.
     */
    public void setSelected_cat(int position, String name) {
        mShownlist = new ArrayList<>();
        for (int i = 0; i < mMainlist.size(); i++) {
            StaggeredModel model = mMainlist.get(i);
            // A null name keeps nothing, which gives an empty grid. For example, if a category's
            // entries are at positions 4 to 9 and the header at 4 has mFrametypeCount 4, position
            // 4 is skipped and 5 to 9 are kept.
            if (name != null && name.equals(model.getmFrametype()) && i != model.getmFrametypeCount()) {
                mShownlist.add(model);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_grid_item, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.bind(mShownlist.get(position));
    }

    @Override
    public int getItemCount() {
        return mShownlist.size();
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView frame_thumb;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frame_thumb = itemView.findViewById(R.id.frame_thumb);
        }

        public void bind(final StaggeredModel model) {
            // getmImgCacheurl is used when it is non-null. Otherwise getmImgurl is used.
            String url = model.getmImgCacheurl() != null ? model.getmImgCacheurl() : model.getmImgurl();
            ImageLoader.getInstance().displayImage(url, frame_thumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LandingActivity) mContext).showFragment(FullFrameViewFragment.class.getName(), null, null, false, model);
                }
            });
        }
    }
}
