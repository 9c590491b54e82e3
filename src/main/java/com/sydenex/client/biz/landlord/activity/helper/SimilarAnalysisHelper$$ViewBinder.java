/*
 * Fills the nine view fields of a SimilarAnalysisHelper with views found under a source by
 * resource id, and clears them again. bind looks up each id with findRequiredView, which names the
 * quoted field when the view is absent, then casts it to the field's declared type, such as the
 * image view for the photo. unbind nulls every field afterwards so the helper stops holding the
 * views. The helper's constructor calls this binding before registering its click listener on the
 * most-rent card.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class SimilarAnalysisHelper$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.helper.SimilarAnalysisHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required, so a layout lacking any of them stops the binding at that field
   * instead of leaving a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_similar_analysis, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_similar_analysis, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_in_rent, "field 'mTInRent'");
    target.mTInRent = finder.castView(view, R.id.tv_in_rent, "field 'mTInRent'");
    view = finder.findRequiredView(source, R.id.tv_average, "field 'mTvAverage'");
    target.mTvAverage = finder.castView(view, R.id.tv_average, "field 'mTvAverage'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mTvRank = finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
    view = finder.findRequiredView(source, R.id.rl_most_rent, "field 'mRlMostRent'");
    target.mRlMostRent = finder.castView(view, R.id.rl_most_rent, "field 'mRlMostRent'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_resblock, "field 'mTvResblock'");
    target.mTvResblock = finder.castView(view, R.id.tv_resblock, "field 'mTvResblock'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rent, "field 'mTvRent'");
    target.mTvRent = finder.castView(view, R.id.tv_rent, "field 'mTvRent'");
  }

  /**
   * Clearing these is enough to release the views, because the helper holds them only through
   * these fields.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mTInRent = null;
    target.mTvAverage = null;
    target.mTvRank = null;
    target.mRlMostRent = null;
    target.mIvPhoto = null;
    target.mTvResblock = null;
    target.mTvAddress = null;
    target.mTvRent = null;
  }
}
