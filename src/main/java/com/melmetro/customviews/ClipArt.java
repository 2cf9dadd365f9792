/*
 * Compound view inflated from the clipart layout into itself. toggleEditMode shows or hides the
 * frame and both buttons together, and the sticker starts out of edit mode. The view listens to
 * both buttons itself and maps the clicked id to a CLIPACTION before calling its one optional
 * listener.
 */
package com.melmetro.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetro.R;

/**
 * A text sticker. In edit mode it shows a frame around the text with DELETE and EDIT buttons.
 * DELETE removes the sticker from its parent before the listener is told.
 */
public class ClipArt extends RelativeLayout implements View.OnClickListener {

    public enum CLIPACTION {DELETE, EDIT}

    public interface OnActionClickListener {
        void onActionClicked(CLIPACTION action);
    }

    private TextView mTextView;
    private View mFrame;
    private View mDelete;
    private View mEdit;
    private OnActionClickListener mOnActionClickListener;

    public ClipArt(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.clipart, this, true);
        mTextView = findViewById(R.id.clipart_text);
        mFrame = findViewById(R.id.clipart_frame);
        mDelete = findViewById(R.id.clipart_delete);
        mEdit = findViewById(R.id.clipart_edit);
        mDelete.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        toggleEditMode(false);
    }

    /**
     * The TextView itself is returned, so callers set its text, size and colour directly.
     */
    public TextView getTextView() {
        return mTextView;
    }

    public void toggleEditMode(boolean toggle) {
        // GONE, not INVISIBLE, so the frame and buttons take no space in the layout while hidden.
        int visibility = toggle ? View.VISIBLE : View.GONE;
        mFrame.setVisibility(visibility);
        mDelete.setVisibility(visibility);
        mEdit.setVisibility(visibility);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    @Override
    public void onClick(View v) {
        CLIPACTION action;
        switch (v.getId()) {
            case R.id.clipart_delete:
                ((ViewGroup) getParent()).removeView(this);
                action = CLIPACTION.DELETE;
                break;
            case R.id.clipart_edit:
                action = CLIPACTION.EDIT;
                break;
            default:
                // Clicks on any other id end here and the listener is not called.
                return;
        }
        if (mOnActionClickListener != null) {
            mOnActionClickListener.onActionClicked(action);
        }
    }
}
