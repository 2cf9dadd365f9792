/*
 * Gives every item the same inset on all four sides, so neighbouring cells are two spaces apart
 * and the grid's outer edge gets one. For example, a space of 8 leaves 16 pixels between cells and
 * 8 at the edges.
 */
package com.melmetro.util_classes;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels round every grid cell.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
