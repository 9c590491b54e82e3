/*
 * Looks up the bottom tab bar's views by resource id and stores them on the target: a clickable
 * layout, a label and, where present, a red marker for each of the three tabs. Unbind clears all
 * eight fields.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class OrderMainFragmentBottomTabBarHelper$$ViewBinder<T extends OrderMainFragmentBottomTabBarHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_order_home_bottom_bar, "field 'mLayoutHome'");
    // The layout fields are declared as plain View, so the found view is assigned without
    // castView. The TextView fields are cast.
    target.mLayoutHome = view;
    view = finder.findRequiredView(source, R.id.tv_order_home_bottom_bar, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_order_home_bottom_bar, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.layout_order_list_bottom_bar, "field 'mLayoutList'");
    target.mLayoutList = view;
    view = finder.findRequiredView(source, R.id.tv_order_list_bottom_bar, "field 'mTvList'");
    target.mTvList = finder.castView(view, R.id.tv_order_list_bottom_bar, "field 'mTvList'");
    view = finder.findRequiredView(source, R.id.tv_order_list_bottom_red_marker, "field 'mTvListRebMarker'");
    target.mTvListRebMarker = finder.castView(view, R.id.tv_order_list_bottom_red_marker, "field 'mTvListRebMarker'");
    view = finder.findRequiredView(source, R.id.layout_order_user_bottom_bar, "field 'mLayoutUser'");
    target.mLayoutUser = view;
    view = finder.findRequiredView(source, R.id.tv_order_user_bottom_bar, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_order_user_bottom_bar, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_user_center_bottom_red_marker, "field 'mTvUserCenterRedMarker'");
    target.mTvUserCenterRedMarker = finder.castView(view, R.id.tv_user_center_bottom_red_marker, "field 'mTvUserCenterRedMarker'");
  }

  /**
   * Nulling the fields releases the views once the host no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mLayoutHome = null;
    target.mTvHome = null;
    target.mLayoutList = null;
    target.mTvList = null;
    target.mTvListRebMarker = null;
    target.mLayoutUser = null;
    target.mTvUser = null;
    target.mTvUserCenterRedMarker = null;
  }
}
