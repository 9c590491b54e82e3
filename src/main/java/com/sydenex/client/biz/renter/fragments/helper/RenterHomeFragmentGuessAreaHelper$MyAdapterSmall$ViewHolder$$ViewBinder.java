/*
 * Binds the nine views of a small-layout list row into its holder, and clears them again. It
 * follows the same lookup-and-cast pattern as the big row binder, but binds the divider view in
 * place of the ll_1 container. unbind then nulls each field.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class RenterHomeFragmentGuessAreaHelper$MyAdapterSmall$ViewHolder$$ViewBinder<T extends RenterHomeFragmentGuessAreaHelper.MyAdapterSmall.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required, so the row layout must define all nine, including line. Otherwise
    // binding fails with an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
    target.ivMain = finder.castView(view, R.id.iv_main, "field 'ivMain'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvDistrict = finder.castView(view, R.id.tv_district, "field 'tvDistrict'");
    view = finder.findRequiredView(source, R.id.tv_resblockName, "field 'tvResblockName'");
    target.tvResblockName = finder.castView(view, R.id.tv_resblockName, "field 'tvResblockName'");
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'tvHuxing'");
    target.tvHuxing = finder.castView(view, R.id.tv_huxing, "field 'tvHuxing'");
    view = finder.findRequiredView(source, R.id.tv_room_type, "field 'tvRoomType'");
    target.tvRoomType = finder.castView(view, R.id.tv_room_type, "field 'tvRoomType'");
    view = finder.findRequiredView(source, R.id.fl_flags, "field 'fl_flags'");
    target.fl_flags = finder.castView(view, R.id.fl_flags, "field 'fl_flags'");
    // The divider is kept as a plain View. The adapter only toggles its visibility, so no cast to
    // a subtype is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulling each field releases the holder's hold on the row views.
   */
  public void unbind(T target) {
    target.ivMain = null;
    target.tvNew = null;
    target.tvPrice = null;
    target.tvDistrict = null;
    target.tvResblockName = null;
    target.tvHuxing = null;
    target.tvRoomType = null;
    target.fl_flags = null;
    target.line = null;
  }
}
