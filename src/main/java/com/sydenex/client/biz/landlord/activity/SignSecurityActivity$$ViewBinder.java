/*
 * Connects SignSecurityActivity's five view fields to its layout. bind looks up each id in the
 * source, casts the view to the field's type and assigns it. unbind sets the same fields back to
 * null so the activity stops holding the views.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class SignSecurityActivity$$ViewBinder<T extends SignSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing id or a view of the wrong type is
    // reported against that field instead of failing silently.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlWebviewContainer'");
    target.rlWebviewContainer = finder.castView(view, R.id.rl_webview_container, "field 'rlWebviewContainer'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'");
    target.tvRelease = finder.castView(view, R.id.tv_release, "field 'tvRelease'");
    view = finder.findRequiredView(source, R.id.activityRootView, "field 'activityRootView'");
    target.activityRootView = finder.castView(view, R.id.activityRootView, "field 'activityRootView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.rlWebviewContainer = null;
    target.progress = null;
    target.tvRelease = null;
    target.activityRootView = null;
  }
}
