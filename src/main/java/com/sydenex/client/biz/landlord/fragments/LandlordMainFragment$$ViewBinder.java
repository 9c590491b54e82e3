/*
 * Binder that ButterKnife.bind uses for LandlordMainFragment: bind finds the pager and the bottom
 * tab bar in the inflated layout and stores them in the fragment's fields, and unbind clears both
 * again.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class LandlordMainFragment$$ViewBinder<T extends com.sydenex.client.biz.landlord.fragments.LandlordMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_landlord_main_fragments, "field 'mVpLandlordMainFragments'");
    target.mVpLandlordMainFragments = (ViewPager) finder.castView(view, R.id.vp_landlord_main_fragments, "field 'mVpLandlordMainFragments'");
    // The tab bar is kept as a plain View with no cast, so any view type under this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.layout_landlord_main_bottom_tab_bar, "field 'mLayoutBottomTabBar'");
    target.mLayoutBottomTabBar = view;
  }

  @Override public void unbind(T target) {
    target.mVpLandlordMainFragments = null;
    target.mLayoutBottomTabBar = null;
  }
}
