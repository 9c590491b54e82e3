/*
 * Binds the views of the renter home fragment's layout to its fields, and clears those fields
 * again. bind looks up each required view by id in the source and casts it to the type of a typed
 * field. unbind sets the same seven fields to null, so the fragment stops holding the views.
 */
package com.sydenex.client.biz.renter.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.ListenScrollScrollView;

public class RenterHomeFragment$$ViewBinder<T extends RenterHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description that names its target field, so a missing or wrongly typed
   * view reports which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_order_main, "field 'mLayoutOrderMain'");
    target.mLayoutOrderMain = finder.<RelativeLayout>castView(view, R.id.layout_order_main, "field 'mLayoutOrderMain'");
    view = finder.findRequiredView(source, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.<ListenScrollScrollView>castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_switch_role, "field 'mTvSwitchRole'");
    target.mTvSwitchRole = finder.<TextView>castView(view, R.id.tv_switch_role, "field 'mTvSwitchRole'");
    view = finder.findRequiredView(source, R.id.layout_main_viewpager, "field 'mLayoutViewpager'");
    // mLayoutViewpager and mLayoutGuess are plain View fields, so the found view is assigned
    // without a cast.
    target.mLayoutViewpager = view;
    view = finder.findRequiredView(source, R.id.layout_main_function, "field 'mLayoutFunction'");
    target.mLayoutFunction = finder.<LinearLayout>castView(view, R.id.layout_main_function, "field 'mLayoutFunction'");
    view = finder.findRequiredView(source, R.id.layout_main_guess, "field 'mLayoutGuess'");
    target.mLayoutGuess = view;
  }

  /**
   * Nulls exactly the fields that bind set, so those view fields must not be used again until bind
   * runs.
   */
  @Override public void unbind(T target) {
    target.mLayoutOrderMain = null;
    target.mSwipeLayout = null;
    target.mScrollView = null;
    target.mTvSwitchRole = null;
    target.mLayoutViewpager = null;
    target.mLayoutFunction = null;
    target.mLayoutGuess = null;
  }
}
