/*
 * Connects the row views of a house option item to the holder's fields. bind looks up each id in
 * the given source and stores it, and unbind clears all five fields. bind must run before the
 * holder is used, since AboutHouseAdapter reads these fields on every getView call.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class AboutHouseAdapter$ViewHolder$$ViewBinder<T extends AboutHouseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
    target.rlOption = finder.castView(view, R.id.rl_option, "field 'rlOption'");
    view = finder.findRequiredView(source, R.id.cb_option, "field 'cbOption'");
    target.cbOption = finder.castView(view, R.id.cb_option, "field 'cbOption'");
    view = finder.findRequiredView(source, R.id.horizontal_left_line, "field 'horizontalLeftLine'");
    // The three line fields are plain View, so no cast step is needed.
    target.horizontalLeftLine = view;
    view = finder.findRequiredView(source, R.id.horizontal_right_line, "field 'horizontalRightLine'");
    target.horizontalRightLine = view;
    view = finder.findRequiredView(source, R.id.vetical_line, "field 'veticalLine'");
    target.veticalLine = view;
  }

  @Override
  public void unbind(T target) {
    target.rlOption = null;
    target.cbOption = null;
    target.horizontalLeftLine = null;
    target.horizontalRightLine = null;
    target.veticalLine = null;
  }
}
