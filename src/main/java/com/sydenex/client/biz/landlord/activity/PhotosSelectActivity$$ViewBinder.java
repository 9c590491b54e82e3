/*
 * Binds the five view fields of a PhotosSelectActivity to their views by id when bind runs, and
 * clears them again in unbind. Each lookup goes through the finder's findRequiredView, so a layout
 * missing one of these ids fails during binding, and the quoted field name appears in the error
 * text. castView then converts each found view to the field's declared type.
 */
package com.sydenex.client.biz.landlord.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class PhotosSelectActivity$$ViewBinder<T extends PhotosSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object whose view tree is searched; ButterKnife.bind(this) in the activity
   * passes the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_grid, "field 'rvGrid'");
    target.rvGrid = finder.castView(view, R.id.rv_grid, "field 'rvGrid'");
    view = finder.findRequiredView(source, R.id.tv_photo_size, "field 'tvPhotoSize'");
    target.tvPhotoSize = finder.castView(view, R.id.tv_photo_size, "field 'tvPhotoSize'");
    view = finder.findRequiredView(source, R.id.rl_sure, "field 'rlSure'");
    target.rlSure = finder.castView(view, R.id.rl_sure, "field 'rlSure'");
    view = finder.findRequiredView(source, R.id.rv_horizontal, "field 'rvHorizontal'");
    target.rvHorizontal = finder.castView(view, R.id.rv_horizontal, "field 'rvHorizontal'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.rvGrid = null;
    target.tvPhotoSize = null;
    target.rlSure = null;
    target.rvHorizontal = null;
  }
}
