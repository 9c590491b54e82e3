/*
 * ButterKnife binder for LandlordSayActivity. When ButterKnife.bind runs, it copies four views
 * from the source into the activity's package-visible fields, and unbind sets them back to null.
 * Each view is required: a missing id makes findRequiredView fail with the quoted field name in
 * its message, and castView checks the view's type.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class LandlordSayActivity$$ViewBinder<T extends LandlordSayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.child_scroller, "field 'childScroller'");
    target.childScroller = finder.castView(view, R.id.child_scroller, "field 'childScroller'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
  }

  /**
   * Clearing all four fields drops the activity's hold on its views once unbind runs.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.etRemark = null;
    target.childScroller = null;
    target.tvLength = null;
  }
}
