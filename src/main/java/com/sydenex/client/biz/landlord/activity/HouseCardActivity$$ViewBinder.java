/*
 * Binds HouseCardActivity's camera placeholder, cover image, title and close-button fields to the
 * views with matching ids, casting each view to its field's type. findRequiredView makes a missing
 * id fail at bind time. unbind nulls the same four fields so the activity stops holding those
 * views.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class HouseCardActivity$$ViewBinder<T extends HouseCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_camera_bg, "field 'llCameraBg'");
    target.llCameraBg = finder.castView(view, R.id.ll_camera_bg, "field 'llCameraBg'");
    view = finder.findRequiredView(source, R.id.sdv_cover, "field 'sdvCover'");
    target.sdvCover = finder.castView(view, R.id.sdv_cover, "field 'sdvCover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  @Override public void unbind(T target) {
    target.llCameraBg = null;
    target.sdvCover = null;
    target.title = null;
    target.ivClose = null;
  }
}
