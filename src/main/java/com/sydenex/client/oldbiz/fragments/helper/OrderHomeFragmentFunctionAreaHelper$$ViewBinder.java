/*
 * Binds the fourteen annotated view fields of OrderHomeFragmentFunctionAreaHelper to child views
 * of source by resource id, and clears them again. ButterKnife.bind on the helper reaches bind,
 * which must run before the helper uses any of these fields. After unbind, every one of them is
 * null.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class OrderHomeFragmentFunctionAreaHelper$$ViewBinder<T extends OrderHomeFragmentFunctionAreaHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is missing from
   * source. A layout that lacks any of these ids therefore stops binding, rather than leaving a
   * null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_entirerent, "field 'mViewEntireRent'");
    target.mViewEntireRent = view;
    view = finder.findRequiredView(source, R.id.rl_roommate, "field 'mViewRommate'");
    target.mViewRommate = view;
    view = finder.findRequiredView(source, R.id.rl_map, "field 'mViewMap'");
    target.mViewMap = view;
    view = finder.findRequiredView(source, R.id.rl_commuter, "field 'mViewCommuter'");
    target.mViewCommuter = view;
    view = finder.findRequiredView(source, R.id.gif_commuting, "field 'mGifCommuting'");
    // castView narrows the found View to the field's declared type, here MyGifView. The ImageView,
    // LinearLayout and TextView fields use it as well, while plain View fields are assigned
    // directly.
    target.mGifCommuting = finder.castView(view, R.id.gif_commuting, "field 'mGifCommuting'");
    view = finder.findRequiredView(source, R.id.rl_brandhouse, "field 'mViewBrand'");
    target.mViewBrand = view;
    view = finder.findRequiredView(source, R.id.iv_brand_new, "field 'mImageBrand'");
    target.mImageBrand = finder.castView(view, R.id.iv_brand_new, "field 'mImageBrand'");
    view = finder.findRequiredView(source, R.id.rl_attenttion, "field 'mViewAtention'");
    target.mViewAtention = view;
    view = finder.findRequiredView(source, R.id.rl_subscribe, "field 'mViewSubscribe'");
    target.mViewSubscribe = view;
    view = finder.findRequiredView(source, R.id.rl_landlord, "field 'mViewLandlord'");
    target.mViewLandlord = view;
    view = finder.findRequiredView(source, R.id.landlord_red_marker, "field 'mLandlordRedMarker'");
    target.mLandlordRedMarker = view;
    view = finder.findRequiredView(source, R.id.subscribe_red_marker, "field 'mSubscribeRedMarker'");
    target.mSubscribeRedMarker = view;
    view = finder.findRequiredView(source, R.id.layout_continue_search, "field 'mLayoutContinueSearch'");
    target.mLayoutContinueSearch = finder.castView(view, R.id.layout_continue_search, "field 'mLayoutContinueSearch'");
    view = finder.findRequiredView(source, R.id.tv_continue_search, "field 'mTvContinueSearch'");
    target.mTvContinueSearch = finder.castView(view, R.id.tv_continue_search, "field 'mTvContinueSearch'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the helper's references to its views. Click
   * listeners that the helper registered stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mViewEntireRent = null;
    target.mViewRommate = null;
    target.mViewMap = null;
    target.mViewCommuter = null;
    target.mGifCommuting = null;
    target.mViewBrand = null;
    target.mImageBrand = null;
    target.mViewAtention = null;
    target.mViewSubscribe = null;
    target.mViewLandlord = null;
    target.mLandlordRedMarker = null;
    target.mSubscribeRedMarker = null;
    target.mLayoutContinueSearch = null;
    target.mTvContinueSearch = null;
  }
}
