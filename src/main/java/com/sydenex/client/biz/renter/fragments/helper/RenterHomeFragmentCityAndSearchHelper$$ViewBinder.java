/*
 * Connects RenterHomeFragmentCityAndSearchHelper's seven @Bind fields to views in the layout
 * passed to ButterKnife.bind. bind looks up each id with findRequiredView, which throws an
 * exception naming the field if the view is absent, and then casts the view to the field's type.
 * unbind nulls the same seven fields, so the helper no longer holds the views.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class RenterHomeFragmentCityAndSearchHelper$$ViewBinder<T extends RenterHomeFragmentCityAndSearchHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_inside_city_and_search, "field 'mLayoutInside'");
    target.mLayoutInside = finder.castView(view, R.id.layout_inside_city_and_search, "field 'mLayoutInside'");
    view = finder.findRequiredView(source, R.id.tv_city_name_inside, "field 'mTvSelectCityInside'");
    target.mTvSelectCityInside = finder.castView(view, R.id.tv_city_name_inside, "field 'mTvSelectCityInside'");
    view = finder.findRequiredView(source, R.id.tv_search_house_inside, "field 'mTvSearchHouseInside'");
    target.mTvSearchHouseInside = finder.castView(view, R.id.tv_search_house_inside, "field 'mTvSearchHouseInside'");
    view = finder.findRequiredView(source, R.id.layout_outside_city_and_search, "field 'mLayoutOutside'");
    target.mLayoutOutside = finder.castView(view, R.id.layout_outside_city_and_search, "field 'mLayoutOutside'");
    // mBgOutsideSearch is declared as a plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.bg_outside_search, "field 'mBgOutsideSearch'");
    target.mBgOutsideSearch = view;
    view = finder.findRequiredView(source, R.id.tv_city_name_outside, "field 'mTvSelectCityOutSide'");
    target.mTvSelectCityOutSide = finder.castView(view, R.id.tv_city_name_outside, "field 'mTvSelectCityOutSide'");
    view = finder.findRequiredView(source, R.id.tv_search_house_outside, "field 'mTvSearchHouseOutside'");
    target.mTvSearchHouseOutside = finder.castView(view, R.id.tv_search_house_outside, "field 'mTvSearchHouseOutside'");
  }

  /**
   * Clears exactly the fields bind fills; the helper's measured margins and scroll state are left
   * as they are.
   */
  @Override public void unbind(T target) {
    target.mLayoutInside = null;
    target.mTvSelectCityInside = null;
    target.mTvSearchHouseInside = null;
    target.mLayoutOutside = null;
    target.mBgOutsideSearch = null;
    target.mTvSelectCityOutSide = null;
    target.mTvSearchHouseOutside = null;
  }
}
