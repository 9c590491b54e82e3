/*
 * Copies each of the fourteen row views of a house list item into the matching field of
 * HouseFragmentAdapter.ViewHolder, and clears those fields again. bind runs once per holder, from
 * the holder's constructor through ButterKnife.bind, and must finish before getView reads any
 * field. unbind sets every field to null.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class HouseFragmentAdapter$ViewHolder$$ViewBinder<T extends HouseFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView looks the view up under source and fails with the quoted field
   * description if it is absent. castView then casts the view to the declared field type, so a
   * layout whose view has a different class fails here rather than later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.house_state, "field 'houseState'");
    target.houseState = finder.castView(view, R.id.house_state, "field 'houseState'");
    view = finder.findRequiredView(source, R.id.tv_resblock, "field 'tvResblock'");
    target.tvResblock = finder.castView(view, R.id.tv_resblock, "field 'tvResblock'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rent, "field 'tvRent'");
    target.tvRent = finder.castView(view, R.id.tv_rent, "field 'tvRent'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_browses, "field 'tvBrowses'");
    target.tvBrowses = finder.castView(view, R.id.tv_browses, "field 'tvBrowses'");
    view = finder.findRequiredView(source, R.id.tv_meets, "field 'tvMeets'");
    target.tvMeets = finder.castView(view, R.id.tv_meets, "field 'tvMeets'");
    view = finder.findRequiredView(source, R.id.tv_calls, "field 'tvCalls'");
    target.tvCalls = finder.castView(view, R.id.tv_calls, "field 'tvCalls'");
    view = finder.findRequiredView(source, R.id.rl_key, "field 'rlKey'");
    target.rlKey = finder.castView(view, R.id.rl_key, "field 'rlKey'");
    view = finder.findRequiredView(source, R.id.tv_key_name, "field 'tvKeyName'");
    target.tvKeyName = finder.castView(view, R.id.tv_key_name, "field 'tvKeyName'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view = finder.findRequiredView(source, R.id.rl_entire, "field 'rlEntire'");
    target.rlEntire = finder.castView(view, R.id.rl_entire, "field 'rlEntire'");
  }

  /**
   * After this call the holder no longer keeps references to the row's views; it has to be bound
   * again before reuse.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.houseState = null;
    target.tvResblock = null;
    target.tvSize = null;
    target.tvAddress = null;
    target.tvRent = null;
    target.tvYuan = null;
    target.tvBrowses = null;
    target.tvMeets = null;
    target.tvCalls = null;
    target.rlKey = null;
    target.tvKeyName = null;
    target.tvCall = null;
    target.rlEntire = null;
  }
}
