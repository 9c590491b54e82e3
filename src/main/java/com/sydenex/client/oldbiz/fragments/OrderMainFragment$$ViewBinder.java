/*
 * Wires an OrderMainFragment's view fields to views found through a ButterKnife Finder, then
 * clears them. bind looks up the pager and bottom tab bar by resource id; unbind nulls both
 * fields.
 */
package com.sydenex.client.oldbiz.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class OrderMainFragment$$ViewBinder<T extends OrderMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vp_order_main_fragments, "field 'mVpOrderMainFragments'");
        // The quoted field description goes into the error if the found view is not a ViewPager.
        target.mVpOrderMainFragments = (ViewPager) finder.castView(view, R.id.vp_order_main_fragments, "field 'mVpOrderMainFragments'");
        view = (View) finder.findRequiredView(source, R.id.layout_order_main_bottom_tab_bar, "field 'mLayoutBottomTabBar'");
        // The field is a plain View, so no cast is needed.
        target.mLayoutBottomTabBar = view;
    }

    @Override
    public void unbind(T target) {
        target.mVpOrderMainFragments = null;
        target.mLayoutBottomTabBar = null;
    }
}
