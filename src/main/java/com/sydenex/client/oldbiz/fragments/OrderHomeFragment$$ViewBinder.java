/*
 * Connects the views of an inflated fragment layout to the six view fields of an
 * OrderHomeFragment, and later releases them. bind looks up each id through the finder and casts
 * it to the field's declared widget type. unbind nulls the same fields, so bind must run before
 * any of those fields is used.
 */
package com.sydenex.client.oldbiz.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.ListenScrollScrollView;

public class OrderHomeFragment$$ViewBinder<T extends OrderHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.layout_order_main, "field 'mLayoutOrderMain'");
    target.mLayoutOrderMain = finder.<RelativeLayout>castView(view, R.id.layout_order_main, "field 'mLayoutOrderMain'");
    view = finder.findRequiredView(source, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_layout_new_home, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.<ListenScrollScrollView>castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.layout_main_viewpager, "field 'mLayoutViewpager'");
    // mLayoutViewpager is declared as a plain View, so the found view is stored without castView;
    // mLayoutGuess below is handled the same way.
    target.mLayoutViewpager = view;
    view = finder.findRequiredView(source, R.id.layout_main_function, "field 'mLayoutFunction'");
    target.mLayoutFunction = finder.<LinearLayout>castView(view, R.id.layout_main_function, "field 'mLayoutFunction'");
    view = finder.findRequiredView(source, R.id.layout_main_guess, "field 'mLayoutGuess'");
    target.mLayoutGuess = view;
  }

  /**
   * Clears exactly the six fields that bind sets, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLayoutOrderMain = null;
    target.mSwipeLayout = null;
    target.mScrollView = null;
    target.mLayoutViewpager = null;
    target.mLayoutFunction = null;
    target.mLayoutGuess = null;
  }
}
