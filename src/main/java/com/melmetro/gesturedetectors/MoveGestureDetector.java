/*
 * Turns a stream of MotionEvents into move callbacks. ACTION_DOWN starts a gesture if onMoveBegin
 * agrees. Each ACTION_MOVE measures mFocusDelta from the stored focus and calls onMove, and
 * ACTION_UP or ACTION_CANCEL ends the gesture. A finger going down or up only resets the stored
 * focus to the new set of fingers. The detector keeps state between events, so it needs one view's
 * whole event sequence.
 */
package com.melmetro.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focal point, the mean position of all fingers down. onMove reports its change since
 * the last move the listener accepted, so a finger joining or leaving does not make it jump.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Default listener that begins every gesture but returns false from onMove. The stored focus
     * therefore never moves, and each delta is measured from the gesture's start.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener mListener;
    /**
     * One PointF is reused and overwritten on every move, so a caller that keeps it must copy it.
     */
    private final PointF mFocusDelta = new PointF();
    private PointF mPrevFocus;
    private boolean mInProgress = false;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPrevFocus = focus(event, -1);
                mInProgress = mListener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mPrevFocus = focus(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event; leave it out.
                mPrevFocus = focus(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && mPrevFocus != null) {
                    PointF focus = focus(event, -1);
                    // Example: stored focus (100,100) and a new mean of (110,95) give a delta of
                    // (10,-5). If onMove returns false, the stored focus stays, so a later mean of
                    // (120,90) reports (20,-10).
                    mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
                    if (mListener.onMove(this)) {
                        mPrevFocus = focus;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onMoveEnd(this);
                }
                mInProgress = false;
                mPrevFocus = null;
                break;
        }
        return true;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    /**
     * Averages all pointers except skipIndex. -1 matches no index, so then every pointer counts.
     * For example, pointers at (0,0), (10,0) and (20,30) with skipIndex 2 give (5,0).
     */
    private static PointF focus(MotionEvent event, int skipIndex) {
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        return new PointF(x / count, y / count);
    }
}
