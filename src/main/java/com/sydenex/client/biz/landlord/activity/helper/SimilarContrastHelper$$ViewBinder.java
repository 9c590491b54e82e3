/*
 * Looks up the five views of the similar-listing comparison panel by resource id and assigns them
 * to the helper's fields. unbind clears those fields again. The helper's constructor triggers
 * bind, so every field is set before its init method touches the list.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyListView2;

public class SimilarContrastHelper$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.helper.SimilarContrastHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found under the given source and cast to its field's type. findRequiredView
   * throws an exception naming the field if the id is absent, and castView does the same if the
   * view has another type, so no field is left null silently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_similar_contrast, "field 'mRootView'");
    target.mRootView = (LinearLayout) finder.castView(view, R.id.ll_similar_contrast, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_browse, "field 'mTvBrowse'");
    target.mTvBrowse = (TextView) finder.castView(view, R.id.tv_browse, "field 'mTvBrowse'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus'");
    target.mTvFocus = (TextView) finder.castView(view, R.id.tv_focus, "field 'mTvFocus'");
    view = finder.findRequiredView(source, R.id.tv_take_look, "field 'mTvTakeLook'");
    target.mTvTakeLook = (TextView) finder.castView(view, R.id.tv_take_look, "field 'mTvTakeLook'");
    view = finder.findRequiredView(source, R.id.lv_data_contrast, "field 'mLvContrast'");
    target.mLvContrast = (MyListView2) finder.castView(view, R.id.lv_data_contrast, "field 'mLvContrast'");
  }

  /**
   * Sets all five fields back to null, so any later use of them fails with a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mTvBrowse = null;
    target.mTvFocus = null;
    target.mTvTakeLook = null;
    target.mLvContrast = null;
  }
}
