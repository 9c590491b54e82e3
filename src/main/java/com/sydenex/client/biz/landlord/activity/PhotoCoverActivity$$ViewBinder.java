/*
 * Binds the four views of PhotoCoverActivity's layout to its fields and clears them again. bind
 * finds each id in source and casts it to the field's type, while unbind nulls the same four
 * fields so the activity no longer holds its views once unbound.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class PhotoCoverActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.PhotoCoverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.dtvp_vp, "field 'dtvpVp'");
    target.dtvpVp = finder.castView(view, R.id.dtvp_vp, "field 'dtvpVp'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_set_cover, "field 'tvSetCover'");
    target.tvSetCover = finder.castView(view, R.id.tv_set_cover, "field 'tvSetCover'");
  }

  @Override public void unbind(T target) {
    target.dtvpVp = null;
    target.ivBack = null;
    target.tvDelete = null;
    target.tvSetCover = null;
  }
}
