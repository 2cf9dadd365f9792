/*
 * Mutable holder for a focus point, a rotation in degrees and a scale factor, with plain getters
 * and setters and no validation.
 */
package com.melmetro.model;

public class StickerViewModel {
    private float mFocusX = 0.0f;

    private float mFocusY = 0.0f;

    private float mRotationDegrees = 0.f;
    /**
     * Starts at 1 while the other fields start at 0, so a fresh instance holds focus (0, 0), no
     * rotation and unscaled size.
     */
    private float mScaleFactor = 1.f;

    public float getmFocusX() {
        return mFocusX;
    }

    public void setmFocusX(float mFocusX) {
        this.mFocusX = mFocusX;
    }

    public float getmFocusY() {
        return mFocusY;
    }

    public void setmFocusY(float mFocusY) {
        this.mFocusY = mFocusY;
    }

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float mRotationDegrees) {
        this.mRotationDegrees = mRotationDegrees;
    }

    public float getmScaleFactor() {
        return mScaleFactor;
    }

    public void setmScaleFactor(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
    }
}
