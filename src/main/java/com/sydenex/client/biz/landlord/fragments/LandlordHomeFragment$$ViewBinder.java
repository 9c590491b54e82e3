/*
 * Copies the views of the fragment's inflated layout into its fields and clears them again. bind
 * finds each id with findRequiredView and casts it to the field's declared type with castView. The
 * quoted text names the field in the error raised when the id is missing. unbind nulls the same
 * nine fields, so the fragment stops referencing the views.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class LandlordHomeFragment$$ViewBinder<T extends com.sydenex.client.biz.landlord.fragments.LandlordHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_switch_role, "field 'mTvSwitchRole'");
    target.mTvSwitchRole = finder.castView(view, R.id.tv_switch_role, "field 'mTvSwitchRole'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'mTvCall'");
    target.mTvCall = finder.castView(view, R.id.tv_call, "field 'mTvCall'");
    view = finder.findRequiredView(source, R.id.rl_city, "field 'mRlCity'");
    target.mRlCity = finder.castView(view, R.id.rl_city, "field 'mRlCity'");
    view = finder.findRequiredView(source, R.id.tv_city_name_inside, "field 'mTvSelectCityInside'");
    target.mTvSelectCityInside = finder.castView(view, R.id.tv_city_name_inside, "field 'mTvSelectCityInside'");
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'mRlSign'");
    target.mRlSign = finder.castView(view, R.id.rl_sign, "field 'mRlSign'");
    // mLayoutViewpager is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.layout_main_viewpager, "field 'mLayoutViewpager'");
    target.mLayoutViewpager = view;
    view = finder.findRequiredView(source, R.id.layout_publish_list, "field 'mLayoutMyHouse'");
    target.mLayoutMyHouse = finder.castView(view, R.id.layout_publish_list, "field 'mLayoutMyHouse'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind but left out here would keep its
   * view referenced after the view is torn down.
   */
  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mScrollView = null;
    target.mTvSwitchRole = null;
    target.mTvCall = null;
    target.mRlCity = null;
    target.mTvSelectCityInside = null;
    target.mRlSign = null;
    target.mLayoutViewpager = null;
    target.mLayoutMyHouse = null;
  }
}
