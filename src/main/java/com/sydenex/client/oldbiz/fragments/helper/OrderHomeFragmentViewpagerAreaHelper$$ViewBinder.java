/*
 * Looks up the banner helper's background image, auto-scrolling pager and line indicator by
 * resource id in the given source, casts each to its field type and assigns it to the target.
 * Unbind sets the same three fields back to null so the helper no longer holds those views.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.common.widget.autoscrollviewpager.LinePageIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderHomeFragmentViewpagerAreaHelper$$ViewBinder<T extends OrderHomeFragmentViewpagerAreaHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all three
    // views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.auto_vp, "field 'mAutoViewpager'");
    target.mAutoViewpager = finder.castView(view, R.id.auto_vp, "field 'mAutoViewpager'");
    view = finder.findRequiredView(source, R.id.line_indicator, "field 'mLineIndicator'");
    target.mLineIndicator = finder.castView(view, R.id.line_indicator, "field 'mLineIndicator'");
  }

  @Override public void unbind(T target) {
    target.mIvBackground = null;
    target.mAutoViewpager = null;
    target.mLineIndicator = null;
  }
}
