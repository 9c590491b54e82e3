/*
 * Binds RenterMainFragment's two fields to views found in the given source. bind looks up both
 * required views by id and casts the pager view, and unbind sets both fields to null so the
 * fragment lets go of its views.
 */
package com.sydenex.client.biz.renter.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class RenterMainFragment$$ViewBinder<T extends com.sydenex.client.biz.renter.fragments.RenterMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_renter_main_fragments, "field 'mVpRenterMainFragments'");
    target.mVpRenterMainFragments = finder.castView(view, R.id.vp_renter_main_fragments, "field 'mVpRenterMainFragments'");
    view = finder.findRequiredView(source, R.id.layout_renter_main_bottom_tab_bar, "field 'mLayoutBottomTabBar'");
    // The tab bar is stored as a plain View, so no cast is needed.
    target.mLayoutBottomTabBar = view;
  }

  @Override public void unbind(T target) {
    target.mVpRenterMainFragments = null;
    target.mLayoutBottomTabBar = null;
  }
}
