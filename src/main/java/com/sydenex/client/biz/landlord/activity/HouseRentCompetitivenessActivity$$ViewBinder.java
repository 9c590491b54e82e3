/*
 * Wires the layout views of HouseRentCompetitivenessActivity into its fields and clears them
 * again. bind looks up each id in source through the finder, casting to the field's declared type
 * where that type is narrower than View. unbind sets each of the same eleven fields back to null,
 * so the target stops holding the views.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.ListenScrollScrollView;

public class HouseRentCompetitivenessActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.HouseRentCompetitivenessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these views must exist in the layout; castView then casts the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    // The view_bg and ll_similar_* fields are declared as plain View, so they are assigned
    // directly with no cast.
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.ll_similar_about, "field 'llSimilarAbout'");
    target.llSimilarAbout = view;
    view = finder.findRequiredView(source, R.id.ll_similar_linechart, "field 'llSimilarLineChart'");
    target.llSimilarLineChart = view;
    view = finder.findRequiredView(source, R.id.ll_similar_analysis, "field 'llSimilarAnalysis'");
    target.llSimilarAnalysis = view;
    view = finder.findRequiredView(source, R.id.ll_similar_pricing, "field 'llSimilarPricing'");
    target.llSimilarPricing = view;
    view = finder.findRequiredView(source, R.id.ll_similar_contrast, "field 'llSimilarContrast'");
    target.llSimilarContrast = view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.mScrollView = null;
    target.viewBg = null;
    target.llSimilarAbout = null;
    target.llSimilarLineChart = null;
    target.llSimilarAnalysis = null;
    target.llSimilarPricing = null;
    target.llSimilarContrast = null;
    target.mWebView = null;
  }
}
