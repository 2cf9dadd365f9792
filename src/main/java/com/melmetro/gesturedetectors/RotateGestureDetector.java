/*
 * Needs no ACTION_DOWN. The first ACTION_MOVE with at least two pointers calls onRotateBegin and
 * records the angle. Later moves report the wrapped change since the last accepted angle, and any
 * event other than a move ends a gesture in progress. Only pointers 0 and 1 are read, so a third
 * finger does not change the angle.
 */
package com.melmetro.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line from the first finger to the second. A finger coming or going
 * ends the gesture; the next move with two fingers begins a new one.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener mListener;
    private float mPrevAngle;
    private float mRotationDegreesDelta = 0f;
    private boolean mInProgress = false;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            // atan2 of the vector from pointer 0 to pointer 1, converted to degrees in the range
            // -180 to 180.
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!mInProgress) {
                // If onRotateBegin returns false, every later two-finger move asks again.
                mInProgress = mListener.onRotateBegin(this);
                mPrevAngle = angle;
            } else {
                // Kept within -180..180 so crossing the atan2 seam is not a full turn.
                float delta = mPrevAngle - angle;
                // Example: previous angle 170 and new angle -170 give a raw delta of 340, which is
                // reported as -20.
                mRotationDegreesDelta = delta > 180 ? delta - 360 : delta < -180 ? delta + 360 : delta;
                // When onRotate returns false, the base angle stays, so the next delta is measured
                // from the older angle.
                if (mListener.onRotate(this)) {
                    mPrevAngle = angle;
                }
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE && mInProgress) {
            mInProgress = false;
            mListener.onRotateEnd(this);
        }
        return true;
    }

    /**
     * Screen y grows downward, so a clockwise turn of the fingers gives a negative delta.
     */
    public float getRotationDegreesDelta() {
        return mRotationDegreesDelta;
    }
}
