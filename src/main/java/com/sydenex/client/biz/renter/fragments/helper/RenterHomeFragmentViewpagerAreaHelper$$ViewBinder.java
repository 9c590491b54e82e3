/*
 * Looks up the three views the carousel helper needs in a source view by resource id, casts each
 * one to its field's type and stores it on the target. The quoted field name in each lookup is
 * only used in the error raised when a view is missing or has the wrong type.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.common.widget.autoscrollviewpager.LinePageIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

public class RenterHomeFragmentViewpagerAreaHelper$$ViewBinder<T extends RenterHomeFragmentViewpagerAreaHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = (SimpleDraweeView) finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.auto_vp, "field 'mAutoViewpager'");
    target.mAutoViewpager = (AutoScrollViewPager) finder.castView(view, R.id.auto_vp, "field 'mAutoViewpager'");
    view = finder.findRequiredView(source, R.id.line_indicator, "field 'mLineIndicator'");
    target.mLineIndicator = (LinePageIndicator) finder.castView(view, R.id.line_indicator, "field 'mLineIndicator'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the target's references to the views once the layout is gone.
    target.mIvBackground = null;
    target.mAutoViewpager = null;
    target.mLineIndicator = null;
  }
}
