/*
 * Connects the fragment's grid and ad view from the inflated layout to its fields, and clears both
 * fields on unbind.
 */
package com.melmetro.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetro.R;
import com.google.android.gms.ads.AdView;

public class FiltersViewFragment$$ViewBinder<T extends FiltersViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails and its message names the
    // field.
    view = finder.findRequiredView(source, R.id.filtergrid, "field 'mFilterGrid'");
    target.mFilterGrid = finder.castView(view, R.id.filtergrid, "field 'mFilterGrid'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
  }

  @Override public void unbind(T target) {
    // Once unbind has run, removeAdView sees a null adView.
    target.mFilterGrid = null;
    target.adView = null;
  }
}
