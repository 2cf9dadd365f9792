/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, which makes binding fail if the layout lacks
 * that id. castView then casts the view to the field's declared type. unbind sets the same
 * thirteen fields back to null, so the fragment keeps no view references once unbinding has run.
 */
package com.melmetro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melmetro.R;
import com.google.android.gms.ads.AdView;

public class FullFrameViewFragment$$ViewBinder<T extends FullFrameViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is the root view that the fragment passes to ButterKnife.bind in
   * onViewCreated. The quoted field name is used only to describe a missing or mistyped view in
   * the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bg_img'");
    target.bg_img = finder.castView(view, R.id.bg_img, "field 'bg_img'");
    view = finder.findRequiredView(source, R.id.cv_Img, "field 'cv_Img'");
    target.cv_Img = finder.castView(view, R.id.cv_Img, "field 'cv_Img'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'll_filter'");
    target.ll_filter = finder.castView(view, R.id.ll_filter, "field 'll_filter'");
    view = finder.findRequiredView(source, R.id.ll_camera, "field 'll_camera'");
    target.ll_camera = finder.castView(view, R.id.ll_camera, "field 'll_camera'");
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'll_gallery'");
    target.ll_gallery = finder.castView(view, R.id.ll_gallery, "field 'll_gallery'");
    // watermark, logo, sticker_done and ll_done are declared as plain View in the fragment, so the
    // found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.watermark, "field 'watermark'");
    target.watermark = view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = view;
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view = finder.findRequiredView(source, R.id.ll_txtonimg, "field 'll_txtonimg'");
    target.ll_txtonimg = finder.castView(view, R.id.ll_txtonimg, "field 'll_txtonimg'");
    view = finder.findRequiredView(source, R.id.sticker_done, "field 'sticker_done'");
    target.sticker_done = view;
    view = finder.findRequiredView(source, R.id.ll_done, "field 'll_done'");
    target.ll_done = view;
  }

  /**
   * Every field assigned in bind is cleared here. Code that touches these fields after unbind must
   * handle null, as removeAdView and setWaterMarkVisibility do.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.bg_img = null;
    target.cv_Img = null;
    target.adView = null;
    target.ll_filter = null;
    target.ll_camera = null;
    target.ll_gallery = null;
    target.watermark = null;
    target.logo = null;
    target.ll_share = null;
    target.ll_txtonimg = null;
    target.sticker_done = null;
    target.ll_done = null;
  }
}
