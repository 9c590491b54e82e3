/*
 * Fills each ResblockPriceAdapter.ViewHolder field by finding its view by resource ID in the row
 * and casting it to the field's type. unbind sets all six fields back to null.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ResblockPriceAdapter$ViewHolder$$ViewBinder<T extends ResblockPriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an ID is absent from the row.
   * castView fails that way on a view of the wrong class.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (SimpleDraweeView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = (View) finder.findRequiredView(source, R.id.house_state, "field 'houseState'");
    target.houseState = (TextView) finder.castView(view, R.id.house_state, "field 'houseState'");
    view = (View) finder.findRequiredView(source, R.id.tv_resblock, "field 'tvResblock'");
    target.tvResblock = (TextView) finder.castView(view, R.id.tv_resblock, "field 'tvResblock'");
    view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = (TextView) finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_rent, "field 'tvRent'");
    target.tvRent = (TextView) finder.castView(view, R.id.tv_rent, "field 'tvRent'");
    view = (View) finder.findRequiredView(source, R.id.rl_entire, "field 'rlEntire'");
    target.rlEntire = (RelativeLayout) finder.castView(view, R.id.rl_entire, "field 'rlEntire'");
  }

  /**
   * Releases the view references once the holder's row is unbound.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.houseState = null;
    target.tvResblock = null;
    target.tvSize = null;
    target.tvRent = null;
    target.rlEntire = null;
  }
}
