/*
 * Wraps the circular_progress view, which is found once in the given root. isshowing reads the
 * view's actual visibility, so a change made elsewhere is reported too.
 */
package com.melmetro.circularprogress;

import android.view.View;

import com.melmetro.R;

/**
 * Shows and hides the circular_progress view of a fragment layout.
 */
public class CircularProgressHelper {
    private View mProgress;

    public CircularProgressHelper(View root) {
        mProgress = root.findViewById(R.id.circular_progress);
    }

    public void show() {
        mProgress.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        mProgress.setVisibility(View.GONE);
    }

    public boolean isshowing() {
        return mProgress.getVisibility() == View.VISIBLE;
    }
}
