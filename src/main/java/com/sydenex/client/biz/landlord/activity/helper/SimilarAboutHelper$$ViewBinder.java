/*
 * Fills the nine view fields of a SimilarAboutHelper with views found under a source by resource
 * id, and clears them again. bind looks up each id with findRequiredView, which names the quoted
 * field if the view is missing, then casts the view to the field's declared type. unbind sets
 * every one of those fields back to null so the target no longer holds the views. The helper's
 * constructor runs this binding before init registers any listener, so the fields are set by the
 * time they are used.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class SimilarAboutHelper$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.helper.SimilarAboutHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for each lookup, and each field depends on no other, so the pairs can
   * run in any order. A missing id stops the binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
    target.mRgType = finder.castView(view, R.id.rg_type, "field 'mRgType'");
    view = finder.findRequiredView(source, R.id.rb_same_resblock, "field 'mRbSameResblock'");
    target.mRbSameResblock = finder.castView(view, R.id.rb_same_resblock, "field 'mRbSameResblock'");
    view = finder.findRequiredView(source, R.id.rb_same_bizcircle, "field 'mRbSameBizcircle'");
    target.mRbSameBizcircle = finder.castView(view, R.id.rb_same_bizcircle, "field 'mRbSameBizcircle'");
    view = finder.findRequiredView(source, R.id.rl_new, "field 'mRlNew'");
    target.mRlNew = finder.castView(view, R.id.rl_new, "field 'mRlNew'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
    target.mTvNew = finder.castView(view, R.id.tv_new, "field 'mTvNew'");
    view = finder.findRequiredView(source, R.id.rl_now, "field 'mRlNow'");
    target.mRlNow = finder.castView(view, R.id.rl_now, "field 'mRlNow'");
    view = finder.findRequiredView(source, R.id.tv_now, "field 'mTvNow'");
    target.mTvNow = finder.castView(view, R.id.tv_now, "field 'mTvNow'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'mRlHistory'");
    target.mRlHistory = finder.castView(view, R.id.rl_history, "field 'mRlHistory'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'mTvHistory'");
    target.mTvHistory = finder.castView(view, R.id.tv_history, "field 'mTvHistory'");
  }

  /**
   * Only references are dropped here; listeners set on the views by the helper stay attached to
   * those views.
   */
  @Override public void unbind(T target) {
    target.mRgType = null;
    target.mRbSameResblock = null;
    target.mRbSameBizcircle = null;
    target.mRlNew = null;
    target.mTvNew = null;
    target.mRlNow = null;
    target.mTvNow = null;
    target.mRlHistory = null;
    target.mTvHistory = null;
  }
}
