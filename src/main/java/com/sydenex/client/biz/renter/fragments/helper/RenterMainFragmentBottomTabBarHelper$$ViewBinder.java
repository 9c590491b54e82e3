/*
 * Finds the bottom bar's three tab containers, their three labels and the two red-marker labels in
 * a source view by resource id, then assigns each to the matching field of the target. The label
 * views are cast to TextView, while the containers stay plain View. Every lookup is required, so a
 * layout that lacks any of these ids fails to bind. unbind sets all eight fields back to null.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class RenterMainFragmentBottomTabBarHelper$$ViewBinder<T extends RenterMainFragmentBottomTabBarHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_renter_home_bottom_bar, "field 'mLayoutHome'");
    // Containers keep the plain View type because the helper only attaches click listeners to
    // them.
    target.mLayoutHome = view;
    view = finder.findRequiredView(source, R.id.tv_renter_home_bottom_bar, "field 'mTvHome'");
    target.mTvHome = (TextView) finder.castView(view, R.id.tv_renter_home_bottom_bar, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.layout_renter_message_bottom_bar, "field 'mLayoutMessage'");
    target.mLayoutMessage = view;
    view = finder.findRequiredView(source, R.id.tv_renter_message_bottom_bar, "field 'mTvMessage'");
    target.mTvMessage = (TextView) finder.castView(view, R.id.tv_renter_message_bottom_bar, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.tv_renter_message_bottom_bar_red_marker, "field 'mTvMsgTip'");
    target.mTvMsgTip = (TextView) finder.castView(view, R.id.tv_renter_message_bottom_bar_red_marker, "field 'mTvMsgTip'");
    view = finder.findRequiredView(source, R.id.layout_renter_user_bottom_bar, "field 'mLayoutUser'");
    target.mLayoutUser = view;
    view = finder.findRequiredView(source, R.id.tv_renter_user_bottom_bar, "field 'mTvUser'");
    target.mTvUser = (TextView) finder.castView(view, R.id.tv_renter_user_bottom_bar, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_renter_user_center_bottom_red_marker, "field 'mTvUserCenterRedMarker'");
    target.mTvUserCenterRedMarker = (TextView) finder.castView(view, R.id.tv_renter_user_center_bottom_red_marker, "field 'mTvUserCenterRedMarker'");
  }

  @Override public void unbind(T target) {
    // After unbind the helper must not touch these views, since every field is null.
    target.mLayoutHome = null;
    target.mTvHome = null;
    target.mLayoutMessage = null;
    target.mTvMessage = null;
    target.mTvMsgTip = null;
    target.mLayoutUser = null;
    target.mTvUser = null;
    target.mTvUserCenterRedMarker = null;
  }
}
