/*
 * Shared parent class, so callers can tell any screen to remove its ads without knowing its
 * concrete type.
 */
package com.melmetro.fragments;

import android.support.v4.app.Fragment;

/**
 * The screens of LandingActivity. Each one hides its ads when asked.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void removeAdView();
}
