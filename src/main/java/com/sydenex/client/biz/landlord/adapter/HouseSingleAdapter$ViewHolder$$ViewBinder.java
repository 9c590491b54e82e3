/*
 * Binds the option checkbox and the three divider views of an option cell into
 * HouseSingleAdapter.ViewHolder. unbind nulls all four fields.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class HouseSingleAdapter$ViewHolder$$ViewBinder<T extends HouseSingleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_option, "field 'cbOption'");
    target.cbOption = finder.castView(view, R.id.cb_option, "field 'cbOption'");
    view = finder.findRequiredView(source, R.id.horizontal_left_line, "field 'horizontalLeftLine'");
    // The divider fields are plain View, so the found view is stored without a cast.
    target.horizontalLeftLine = view;
    view = finder.findRequiredView(source, R.id.horizontal_right_line, "field 'horizontalRightLine'");
    target.horizontalRightLine = view;
    view = finder.findRequiredView(source, R.id.vetical_line, "field 'veticalLine'");
    target.veticalLine = view;
  }

  @Override public void unbind(T target) {
    target.cbOption = null;
    target.horizontalLeftLine = null;
    target.horizontalRightLine = null;
    target.veticalLine = null;
  }
}
