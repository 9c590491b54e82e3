/*
 * Binds the three annotated fields of CommonWebViewActivity to views found by id in the given
 * source, and nulls them again in unbind. Binding must happen after the layout is set, because the
 * lookups need the inflated views.
 */
package com.sydenex.client.biz.common.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class CommonWebViewActivity$$ViewBinder<T extends CommonWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and castView fails when the view has a
    // different type. The quoted field name identifies the field in that error.
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlWebViewContainer'");
    target.rlWebViewContainer = (RelativeLayout) finder.castView(view, R.id.rl_webview_container, "field 'rlWebViewContainer'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TitleWidget) finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.rlWebViewContainer = null;
    target.progress = null;
    target.title = null;
  }
}
