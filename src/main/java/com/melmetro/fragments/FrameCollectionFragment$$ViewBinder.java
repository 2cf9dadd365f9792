/*
 * Binds the fragment's six view fields to views found by id in a layout source, and clears them
 * again on unbind. For each field, bind looks the view up by id and then casts it to the field's
 * type. The quoted field name goes to the finder, which uses it in its error message.
 */
package com.melmetro.fragments;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetro.R;
import com.google.android.gms.ads.AdView;

import eightbitlab.com.blurview.BlurView;

public class FrameCollectionFragment$$ViewBinder<T extends FrameCollectionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fetches a view by id and casts it to the field's declared type.
   * findRequiredView fails with an exception when the source lacks the id, so a successful bind
   * leaves none of these fields null. The fragment can therefore use them as soon as binding
   * returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_frameCollections, "field 'list_frameCollections'");
    target.list_frameCollections = finder.castView(view, R.id.list_frameCollections, "field 'list_frameCollections'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.categoryRecycler, "field 'mCategoryRecycler'");
    target.mCategoryRecycler = finder.castView(view, R.id.categoryRecycler, "field 'mCategoryRecycler'");
    view = finder.findRequiredView(source, R.id.blurView, "field 'blurView'");
    target.blurView = finder.castView(view, R.id.blurView, "field 'blurView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  /**
   * Nulls every bound field. The fragment's null checks on list_frameCollections and adView rely
   * on this.
   */
  @Override public void unbind(T target) {
    target.list_frameCollections = null;
    target.adView = null;
    target.mCategoryRecycler = null;
    target.blurView = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
  }
}
