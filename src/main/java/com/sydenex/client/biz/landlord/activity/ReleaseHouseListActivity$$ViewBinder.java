/*
 * Connects each annotated view field of ReleaseHouseListActivity to the view with the matching id
 * in the given source, and detaches them again. bind and unbind touch the same twenty-two fields,
 * so a field added to one method needs the same change in the other. The ButterKnife Finder
 * performs the lookups, so the same code works on whatever root it is handed.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import com.sydenex.client.R;

/**
 * The type parameter lets this binder serve ReleaseHouseListActivity or any subclass, since it
 * writes only fields that class declares.
 */
public class ReleaseHouseListActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.ReleaseHouseListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, so ButterKnife throws when the layout lacks that
   * id, and the quoted text names the field in that error. castView then converts the view to the
   * field's declared type, so an id that points at a view of another class also fails here rather
   * than later.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.house_state, "field 'houseState'");
    target.houseState = finder.castView(view, R.id.house_state, "field 'houseState'");
    view = finder.findRequiredView(source, R.id.tv_resblock, "field 'tvResblock'");
    target.tvResblock = finder.castView(view, R.id.tv_resblock, "field 'tvResblock'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rent, "field 'tvRent'");
    target.tvRent = finder.castView(view, R.id.tv_rent, "field 'tvRent'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_browses, "field 'tvBrowses'");
    target.tvBrowses = finder.castView(view, R.id.tv_browses, "field 'tvBrowses'");
    view = finder.findRequiredView(source, R.id.tv_meets, "field 'tvMeets'");
    target.tvMeets = finder.castView(view, R.id.tv_meets, "field 'tvMeets'");
    view = finder.findRequiredView(source, R.id.tv_calls, "field 'tvCalls'");
    target.tvCalls = finder.castView(view, R.id.tv_calls, "field 'tvCalls'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.rl_entire, "field 'rlEntire'");
    target.rlEntire = finder.castView(view, R.id.rl_entire, "field 'rlEntire'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.lv_release_house_track, "field 'lvReleaseHouseTrack'");
    target.lvReleaseHouseTrack = finder.castView(view, R.id.lv_release_house_track, "field 'lvReleaseHouseTrack'");
    // viewBg is declared as a plain View, so the found view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.bg_mask_item2, "field 'bgMaskItem2'");
    target.bgMaskItem2 = finder.castView(view, R.id.bg_mask_item2, "field 'bgMaskItem2'");
    view = finder.findRequiredView(source, R.id.bg_mask, "field 'bgMask'");
    target.bgMask = finder.castView(view, R.id.bg_mask, "field 'bgMask'");
    view = finder.findRequiredView(source, R.id.tv_competitiveness, "field 'tvCompetitiveness'");
    target.tvCompetitiveness = finder.castView(view, R.id.tv_competitiveness, "field 'tvCompetitiveness'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views. Calling methods
   * on those fields then throws NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.houseState = null;
    target.tvResblock = null;
    target.tvSize = null;
    target.tvAddress = null;
    target.tvRent = null;
    target.tvYuan = null;
    target.tvBrowses = null;
    target.tvMeets = null;
    target.tvCalls = null;
    target.ll1 = null;
    target.rlEntire = null;
    target.tvSign = null;
    target.lvReleaseHouseTrack = null;
    target.viewBg = null;
    target.bgMaskItem2 = null;
    target.bgMask = null;
    target.tvCompetitiveness = null;
    target.linearlayout = null;
  }
}
