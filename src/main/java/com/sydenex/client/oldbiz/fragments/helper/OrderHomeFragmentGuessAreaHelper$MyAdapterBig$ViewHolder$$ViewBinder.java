/*
 * Fills the nine view fields of a large-card row holder from one row view and clears them on
 * unbind. The holder's constructor calls ButterKnife.bind, which reaches this bind method. Every
 * id listed here must therefore exist in the row layout that the large adapter inflates, or
 * binding fails.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderHomeFragmentGuessAreaHelper$MyAdapterBig$ViewHolder$$ViewBinder<T extends OrderHomeFragmentGuessAreaHelper.MyAdapterBig.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup and cast run in pairs: findRequiredView throws if the id is missing from the row, and
   * castView throws if the found view is not the declared type. The quoted field name only shows
   * up in those error messages.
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
    view = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll1'");
    // fl_flags is the flow container that the adapter empties and refills with tag labels each
    // time the row is shown.
    view = (View) finder.findRequiredView(source, R.id.fl_flags, "field 'fl_flags'");
    target.fl_flags = (FlowLayout) finder.castView(view, R.id.fl_flags, "field 'fl_flags'");
  }

  /**
   * Drops every reference so a discarded holder stops keeping the row's views.
   */
  @Override public void unbind(T target) {
    target.ivMain = null;
    target.tvNew = null;
    target.tvPrice = null;
    target.tvDistrict = null;
    target.tvResblockName = null;
    target.tvHuxing = null;
    target.tvRoomType = null;
    target.ll1 = null;
    target.fl_flags = null;
  }
}
