/*
 * Binder for MyHouseCompetitivenessFragment: bind finds each required view in the inflated layout
 * and stores it in the fragment. The scroll view, web view and no-detail layout are cast to their
 * types, while the five module containers are stored as plain Views. unbind resets all eight
 * fields to null.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.ListenScrollScrollView;

public class MyHouseCompetitivenessFragment$$ViewBinder<T extends com.sydenex.client.biz.landlord.fragments.MyHouseCompetitivenessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // throws when the view has another type, so a layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ListenScrollScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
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
    target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.rl_no_detail, "field 'mRlNoDetail'");
    target.mRlNoDetail = (RelativeLayout) finder.castView(view, R.id.rl_no_detail, "field 'mRlNoDetail'");
  }

  /**
   * After unbind the fields are null, so code that touches them must not run until the next bind.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.llSimilarAbout = null;
    target.llSimilarLineChart = null;
    target.llSimilarAnalysis = null;
    target.llSimilarPricing = null;
    target.llSimilarContrast = null;
    target.mWebView = null;
    target.mRlNoDetail = null;
  }
}
