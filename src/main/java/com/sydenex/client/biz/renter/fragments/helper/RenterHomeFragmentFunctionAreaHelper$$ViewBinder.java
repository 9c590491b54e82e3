/*
 * Looks up each widget of the renter home function area by resource id inside a given source,
 * stores it in the matching package-visible field of a RenterHomeFragmentFunctionAreaHelper, and
 * clears those fields again on unbind. The helper's constructor triggers bind through
 * ButterKnife.bind, so the fields are filled before any helper method uses them. After unbind, the
 * helper's methods would dereference null fields.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class RenterHomeFragmentFunctionAreaHelper$$ViewBinder<T extends RenterHomeFragmentFunctionAreaHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is absent from source. A layout missing any of these twelve ids therefore cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_rent, "field 'mViewRent'");
    target.mViewRent = view;
    view = finder.findRequiredView(source, R.id.rl_map, "field 'mViewMap'");
    target.mViewMap = view;
    view = finder.findRequiredView(source, R.id.rl_attenttion, "field 'mViewAttention'");
    target.mViewAttention = view;
    view = finder.findRequiredView(source, R.id.rl_subscribe, "field 'mViewSubscribe'");
    target.mViewSubscribe = view;
    view = finder.findRequiredView(source, R.id.subscribe_red_marker, "field 'mSubscribeRedMarker'");
    target.mSubscribeRedMarker = view;
    view = finder.findRequiredView(source, R.id.rl_selfcontract, "field 'mViewSelfContract'");
    target.mViewSelfContract = view;
    view = finder.findRequiredView(source, R.id.rl_accompany, "field 'mViewAccompany'");
    target.mViewAccompany = view;
    view = finder.findRequiredView(source, R.id.iv_accompany_icon_tips_free, "field 'mAccompanyIconTipsFree'");
    target.mAccompanyIconTipsFree = view;
    view = finder.findRequiredView(source, R.id.rl_welfare, "field 'mViewWelfare'");
    target.mViewWelfare = view;
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'mViewCoupon'");
    target.mViewCoupon = view;
    view = finder.findRequiredView(source, R.id.layout_continue_search, "field 'mLayoutContinueSearch'");
    // The two typed fields go through castView, which converts the found View to LinearLayout or
    // TextView; the other ten fields stay plain View.
    target.mLayoutContinueSearch = finder.castView(view, R.id.layout_continue_search, "field 'mLayoutContinueSearch'");
    view = finder.findRequiredView(source, R.id.tv_continue_search, "field 'mTvContinueSearch'");
    target.mTvContinueSearch = finder.castView(view, R.id.tv_continue_search, "field 'mTvContinueSearch'");
  }

  /**
   * Drops every view reference so the helper no longer holds the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mViewRent = null;
    target.mViewMap = null;
    target.mViewAttention = null;
    target.mViewSubscribe = null;
    target.mSubscribeRedMarker = null;
    target.mViewSelfContract = null;
    target.mViewAccompany = null;
    target.mAccompanyIconTipsFree = null;
    target.mViewWelfare = null;
    target.mViewCoupon = null;
    target.mLayoutContinueSearch = null;
    target.mTvContinueSearch = null;
  }
}
