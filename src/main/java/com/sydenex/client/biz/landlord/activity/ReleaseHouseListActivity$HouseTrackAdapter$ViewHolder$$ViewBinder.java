/*
 * Fills the seven view fields of a track-list row holder from the row view passed as source, and
 * nulls them on unbind. Each lookup requires the id to exist in the row layout and casts the view
 * to the field's type, so a missing id or a mismatched view class fails at bind time.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import com.sydenex.client.R;

public class ReleaseHouseListActivity$HouseTrackAdapter$ViewHolder$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.ReleaseHouseListActivity.HouseTrackAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Runs from the ViewHolder constructor with the freshly inflated row, so each lookup searches
   * only that row.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
  }

  /**
   * Clears the same seven fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.ivTime = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvContent = null;
    target.llContent = null;
    target.tvButton = null;
  }
}
