/*
 * Fills each ReleaseHouseAdapter.ViewHolder field by looking up its view by resource ID in the row
 * and casting it to the field's type. unbind sets the same six fields back to null.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ReleaseHouseAdapter$ViewHolder$$ViewBinder<T extends ReleaseHouseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the row lacks an ID. castView
   * fails the same way when the view's class does not match the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rent_image, "field 'rentImage'");
    target.rentImage = (SimpleDraweeView) finder.castView(view, R.id.rent_image, "field 'rentImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_houseInfo1, "field 'tvHouseInfo1'");
    target.tvHouseInfo1 = (TextView) finder.castView(view, R.id.tv_houseInfo1, "field 'tvHouseInfo1'");
    view = (View) finder.findRequiredView(source, R.id.tv_houseInfo2, "field 'tvHouseInfo2'");
    target.tvHouseInfo2 = (TextView) finder.castView(view, R.id.tv_houseInfo2, "field 'tvHouseInfo2'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = (ImageView) finder.castView(view, R.id.iv_checked, "field 'ivChecked'");
    view = (View) finder.findRequiredView(source, R.id.tv_release_house_info, "field 'tvReleaseHouseInfo'");
    target.tvReleaseHouseInfo = (RelativeLayout) finder.castView(view, R.id.tv_release_house_info, "field 'tvReleaseHouseInfo'");
  }

  /**
   * Dropping the references keeps the holder from pointing at views of a row that is no longer
   * used.
   */
  @Override public void unbind(T target) {
    target.rentImage = null;
    target.tvHouseInfo1 = null;
    target.tvHouseInfo2 = null;
    target.tvPrice = null;
    target.ivChecked = null;
    target.tvReleaseHouseInfo = null;
  }
}
