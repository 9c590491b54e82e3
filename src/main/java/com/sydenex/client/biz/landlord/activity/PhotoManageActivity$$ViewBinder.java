/*
 * Finds the title widget and the grid RecyclerView of PhotoManageActivity by id in bind, failing
 * if either is missing, and nulls both fields again in unbind.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class PhotoManageActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.PhotoManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_grid, "field 'rvGrid'");
    target.rvGrid = finder.castView(view, R.id.rv_grid, "field 'rvGrid'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.rvGrid = null;
  }
}
