/*
 * Adapter for a list of font file names where each row shows a sample text in its own font. One
 * selected index, starting at 0, is shared by all rows. A tap moves it, refreshes the old and new
 * rows so only one shows as selected, and reports the font name to the listener.
 */
package com.melmetro.textonimage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.R;

public class FontRecyclerAdapter extends RecyclerView.Adapter<FontRecyclerAdapter.FontViewHolder> {


    private Context mContext;
    /**
     * Must be non-null once set, because getItemCount reads its length directly.
     */
    private String[] Fonts = null;
    private FontSelectorListener fontSelectorListener;
    private int current_selected = 0;

    public FontRecyclerAdapter(Context context, FontSelectorListener fontSelectorListener, String[] Fonts) {
        this.mContext = context;
        this.fontSelectorListener = fontSelectorListener;
        this.Fonts = Fonts;
    }


    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_recycler_item, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return Fonts.length;
    }

    interface FontSelectorListener {
        void OnFontSelect(String font);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView font_text_sample;

        public FontViewHolder(final View itemView) {
            super(itemView);
            font_text_sample = itemView.findViewById(R.id.font_text_sample);
            this.itemView = itemView;
        }

        public void bind(final int position) {
            // Selection is drawn through the view's selected state, set on every bind because
            // recycled holders keep the state of their last row.
            if (position == current_selected) {
                font_text_sample.setSelected(true);
            } else {
                font_text_sample.setSelected(false);
            }
            CommonUtils.setTypeFace(mContext,Fonts[position],font_text_sample);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int prev_sel = current_selected;
                    // E.g. moving from row 0 to row 3 rebinds rows 0 and 3 only; position is the
                    // one captured at bind time.
                    current_selected = position;
                    notifyItemChanged(prev_sel);
                    notifyItemChanged(current_selected);
                    if (fontSelectorListener != null)
                        fontSelectorListener.OnFontSelect(Fonts[position]);
                }
            });
        }
    }
}
