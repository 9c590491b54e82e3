/*
 * Fills the view fields of a SimilarPricingHelper from a layout and later clears them. Each of the
 * fourteen fields is looked up by its resource id under source, cast to the field's declared type
 * and assigned directly, so the fields must stay non-private. unbind nulls the same fourteen
 * fields.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class SimilarPricingHelper$$ViewBinder<T extends SimilarPricingHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in turn; findRequiredView fails with an error that names the field text given
   * here when the id is absent under source, so a layout lacking any one of these ids stops
   * binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root container is bound first so that hide and show on the helper can toggle the whole
    // section.
    view = finder.findRequiredView(source, R.id.ll_similar_pricing, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_similar_pricing, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_pricing, "field 'mTvPricing'");
    target.mTvPricing = finder.castView(view, R.id.tv_pricing, "field 'mTvPricing'");
    view = finder.findRequiredView(source, R.id.tv_rising, "field 'mTvRising'");
    target.mTvRising = finder.castView(view, R.id.tv_rising, "field 'mTvRising'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'mTvReduce'");
    target.mTvReduce = finder.castView(view, R.id.tv_reduce, "field 'mTvReduce'");
    view = finder.findRequiredView(source, R.id.rl_max_rise, "field 'mRlMaxRise'");
    target.mRlMaxRise = finder.castView(view, R.id.rl_max_rise, "field 'mRlMaxRise'");
    // Ids ending in 1 feed the max-rise card, whose photo, community, address and rent fields
    // carry the suffix 1.
    view = finder.findRequiredView(source, R.id.iv_photo1, "field 'mIvPhoto1'");
    target.mIvPhoto1 = finder.castView(view, R.id.iv_photo1, "field 'mIvPhoto1'");
    view = finder.findRequiredView(source, R.id.tv_resblock1, "field 'mTvResblock1'");
    target.mTvResblock1 = finder.castView(view, R.id.tv_resblock1, "field 'mTvResblock1'");
    view = finder.findRequiredView(source, R.id.tv_address1, "field 'mTvAddress1'");
    target.mTvAddress1 = finder.castView(view, R.id.tv_address1, "field 'mTvAddress1'");
    view = finder.findRequiredView(source, R.id.tv_rent1, "field 'mTvRent1'");
    target.mTvRent1 = finder.castView(view, R.id.tv_rent1, "field 'mTvRent1'");
    view = finder.findRequiredView(source, R.id.rl_max_reduce, "field 'mRlMaxReduce'");
    target.mRlMaxReduce = finder.castView(view, R.id.rl_max_reduce, "field 'mRlMaxReduce'");
    // The unsuffixed ids such as iv_photo and tv_rent feed the max-cut card, whose fields carry
    // the suffix 2, so id suffix and field suffix do not match here.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto2'");
    target.mIvPhoto2 = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto2'");
    view = finder.findRequiredView(source, R.id.tv_resblock, "field 'mTvResblock2'");
    target.mTvResblock2 = finder.castView(view, R.id.tv_resblock, "field 'mTvResblock2'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress2'");
    target.mTvAddress2 = finder.castView(view, R.id.tv_address, "field 'mTvAddress2'");
    view = finder.findRequiredView(source, R.id.tv_rent, "field 'mTvRent2'");
    target.mTvRent2 = finder.castView(view, R.id.tv_rent, "field 'mTvRent2'");
  }

  /**
   * Drops every bound view reference so the target no longer holds the views; the helper's methods
   * must not be called after this, because each of them dereferences these fields.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mTvPricing = null;
    target.mTvRising = null;
    target.mTvReduce = null;
    target.mRlMaxRise = null;
    target.mIvPhoto1 = null;
    target.mTvResblock1 = null;
    target.mTvAddress1 = null;
    target.mTvRent1 = null;
    target.mRlMaxReduce = null;
    target.mIvPhoto2 = null;
    target.mTvResblock2 = null;
    target.mTvAddress2 = null;
    target.mTvRent2 = null;
  }
}
