/*
 * Binds the activity's title widget and similar-house list view to views found by id in the
 * source, and clears both fields on unbind.
 */
package com.sydenex.client.biz.renter.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class HouseSimilarListActivity$$ViewBinder<T extends HouseSimilarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so the layout must
    // contain both ids.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TitleWidget) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.lv_similar, "field 'lvSimilar'");
    target.lvSimilar = (MyListView2) finder.castView(view, R.id.lv_similar, "field 'lvSimilar'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.lvSimilar = null;
  }
}
