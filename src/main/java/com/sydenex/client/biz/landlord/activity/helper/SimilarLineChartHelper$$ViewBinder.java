/*
 * Connects SimilarLineChartHelper's annotated view fields to views found in a layout: bind looks
 * up each one by resource id and casts it to the field's type, and unbind clears the same fields
 * so the helper no longer holds those views.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class SimilarLineChartHelper$$ViewBinder<T extends SimilarLineChartHelper> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so every listed id must exist in the layout passed in.
        view = finder.findRequiredView(source, R.id.ll_similar_linechart, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.ll_similar_linechart, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.rg_bedroom_select, "field 'rgBedroomSelect'");
        target.rgBedroomSelect = finder.castView(view, R.id.rg_bedroom_select, "field 'rgBedroomSelect'");
        view = finder.findRequiredView(source, R.id.rb_one_room, "field 'rbOneRoom'");
        target.rbOneRoom = finder.castView(view, R.id.rb_one_room, "field 'rbOneRoom'");
        view = finder.findRequiredView(source, R.id.rb_two_room, "field 'rbTwoRoom'");
        target.rbTwoRoom = finder.castView(view, R.id.rb_two_room, "field 'rbTwoRoom'");
        view = finder.findRequiredView(source, R.id.rb_three_room, "field 'rbThreeRoom'");
        target.rbThreeRoom = finder.castView(view, R.id.rb_three_room, "field 'rbThreeRoom'");
        view = finder.findRequiredView(source, R.id.lc_price_deal, "field 'lcPriceDeal'");
        target.lcPriceDeal = finder.castView(view, R.id.lc_price_deal, "field 'lcPriceDeal'");
    }

    @Override public void unbind(T target) {
        // After this, any helper method that touches these views throws NullPointerException, so
        // unbind belongs after the helper's last use.
        target.mRootView = null;
        target.rgBedroomSelect = null;
        target.rbOneRoom = null;
        target.rbTwoRoom = null;
        target.rbThreeRoom = null;
        target.lcPriceDeal = null;
    }
}
