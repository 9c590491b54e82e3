/*
 * Binds the nine views of a big-layout list row into its view holder, and clears them again. bind
 * resolves each id against the given row and casts the result to the holder field's type. unbind
 * nulls all nine fields. The holder's constructor calls ButterKnife.bind once per inflated row,
 * which runs this binder. The same holder then serves every later reuse of that row.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class RenterHomeFragmentGuessAreaHelper$MyAdapterBig$ViewHolder$$ViewBinder<T extends RenterHomeFragmentGuessAreaHelper.MyAdapterBig.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so any layout inflated for this holder must define all nine ids or
    // binding fails with an error. The quoted string only names the field in that error message.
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
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.fl_flags, "field 'fl_flags'");
    target.fl_flags = finder.castView(view, R.id.fl_flags, "field 'fl_flags'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  public void unbind(T target) {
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
