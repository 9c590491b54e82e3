/*
 * Fills the nine view fields of a small-card row holder from one row view, including the divider
 * view, and clears them on unbind. The holder's constructor calls ButterKnife.bind, which reaches
 * this bind method. Each id here must therefore exist in the row layout the small adapter
 * inflates, or binding fails.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderHomeFragmentGuessAreaHelper$MyAdapterSmall$ViewHolder$$ViewBinder<T extends OrderHomeFragmentGuessAreaHelper.MyAdapterSmall.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the row, and castView throws when the view
   * has another type. The quoted field name is used only in those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
    target.ivMain = (SimpleDraweeView) finder.castView(view, R.id.iv_main, "field 'ivMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = (TextView) finder.castView(view, R.id.tv_new, "field 'tvNew'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvDistrict = (TextView) finder.castView(view, R.id.tv_district, "field 'tvDistrict'");
    view = (View) finder.findRequiredView(source, R.id.tv_resblockName, "field 'tvResblockName'");
    target.tvResblockName = (TextView) finder.castView(view, R.id.tv_resblockName, "field 'tvResblockName'");
    view = (View) finder.findRequiredView(source, R.id.tv_huxing, "field 'tvHuxing'");
    target.tvHuxing = (TextView) finder.castView(view, R.id.tv_huxing, "field 'tvHuxing'");
    view = (View) finder.findRequiredView(source, R.id.tv_room_type, "field 'tvRoomType'");
    target.tvRoomType = (TextView) finder.castView(view, R.id.tv_room_type, "field 'tvRoomType'");
    view = (View) finder.findRequiredView(source, R.id.fl_flags, "field 'fl_flags'");
    target.fl_flags = (FlowLayout) finder.castView(view, R.id.fl_flags, "field 'fl_flags'");
    // line is a plain View field, so it is stored without castView. The adapter shows it only
    // under the last row.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Clears every field so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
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
